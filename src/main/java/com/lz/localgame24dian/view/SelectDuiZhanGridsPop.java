/*
 * Offers the two battle modes as a dropdown: simple reports 0, classic reports 1, and closing
 * reports 3, which differs from both.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * 对战模式：0 简单模式，1 经典模式，关闭回调 3
 */
public class SelectDuiZhanGridsPop extends SelectModePop {

    public SelectDuiZhanGridsPop(Activity activity, FrameLayout anchor, PopWindowOnClickListener listener) {
        super(activity, anchor, new String[]{"简单模式", "经典模式"}, new int[]{0, 1}, 3, listener);
    }
}
