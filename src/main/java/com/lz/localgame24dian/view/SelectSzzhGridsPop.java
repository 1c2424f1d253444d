/*
 * Offers grid sizes from 3 x 3 to 7 x 7 as a dropdown that reports the side length, or -1 when it
 * closes.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * 数字之和格子：3..7，关闭回调 -1
 */
public class SelectSzzhGridsPop extends SelectModePop {

    public SelectSzzhGridsPop(Activity activity, FrameLayout anchor, PopWindowOnClickListener listener) {
        super(activity, anchor, new String[]{"3 x 3", "4 x 4", "5 x 5", "6 x 6", "7 x 7"}, new int[]{3, 4, 5, 6, 7}, -1, listener);
    }
}
