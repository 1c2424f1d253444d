/*
 * Offers layouts from 4 x 2 to 4 x 6 as a dropdown; each option reports only its second number,
 * and closing reports -1.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * 消除模式：4 x 2..6 组，关闭回调 -1
 */
public class SelectXiaoChuPop extends SelectModePop {

    public SelectXiaoChuPop(Activity activity, FrameLayout anchor, PopWindowOnClickListener listener) {
        super(activity, anchor, new String[]{"4 x 2", "4 x 3", "4 x 4", "4 x 5", "4 x 6"}, new int[]{2, 3, 4, 5, 6}, -1, listener);
    }
}
