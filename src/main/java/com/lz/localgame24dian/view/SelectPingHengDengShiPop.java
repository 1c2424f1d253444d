/*
 * Offers two difficulty choices as a dropdown reporting 0 or 1; closing reports 3 so the host can
 * tell it apart from a choice.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * 平衡等式难度：0 简单（9 以内），1 普通（99 以内），关闭回调 3
 */
public class SelectPingHengDengShiPop extends SelectModePop {

    public SelectPingHengDengShiPop(Activity activity, FrameLayout anchor, PopWindowOnClickListener listener) {
        super(activity, anchor, new String[]{"简单", "普通"}, new int[]{0, 1}, 3, listener);
    }
}
