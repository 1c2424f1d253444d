/*
 * Offers the number of cards to deal, 5, 6 or 7, as a dropdown reporting that count; closing
 * reports -1.
 */
package com.lz.localgame24dian.view;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * 选牌模式：5/6/7 张牌选 4，关闭回调 -1
 */
public class SelectXuanPaiPop extends SelectModePop {

    public SelectXuanPaiPop(Activity activity, FrameLayout anchor, PopWindowOnClickListener listener) {
        super(activity, anchor, new String[]{"5 选 4", "6 选 4", "7 选 4"}, new int[]{5, 6, 7}, -1, listener);
    }
}
