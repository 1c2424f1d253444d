/*
 * Offers square sizes 6 to 11 as a dropdown, each reporting its side length; closing reports -1,
 * which no option uses.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * 数织格子：6..11，关闭回调 -1
 */
public class SelectJinJieGridsPop extends SelectModePop {

    public SelectJinJieGridsPop(Activity activity, FrameLayout anchor, PopWindowOnClickListener listener) {
        super(activity, anchor, new String[]{"6 x 6", "7 x 7", "8 x 8", "9 x 9", "10 x 10", "11 x 11"}, new int[]{6, 7, 8, 9, 10, 11}, -1, listener);
    }
}
