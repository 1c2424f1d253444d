/*
 * Converts between dp and pixels, and scales sizes to a 375dp design width. The scale factor is
 * the screen's short side in dp divided by 375, capped at 2 on large or bigger screens. Both fit
 * methods use getScale. A pixel value already converted from dp needs only getFitScreenSizePx2Px,
 * while a raw design dp needs getFitScreenSizeDp2Px.
 */
package com.lz.localgame24dian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 屏幕尺寸与适配。设计稿宽度为 375dp，按屏幕短边换算，平板最多放大 2 倍。
 */
public class ScreenUtils {

    /**
     * 隐藏底部导航栏（沉浸式）
     */
    public static void hideSystemUI(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // ORs the immersive flags into the current ones instead of replacing them. With the sticky
        // flag, a swipe shows the navigation bar only for a moment.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel instead of
        // truncating it.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 根据设计稿设置的dp计算最终px
     */
    public static int getFitScreenSizeDp2Px(Context context, float dp) {
        // Example: 10dp at density 3 with scale 0.96 gives 10*3*0.96 = 28.8, plus 0.5, cast to 29.
        return (int) (dp * context.getResources().getDisplayMetrics().density * getScale(context) + 0.5f);
    }

    /**
     * 把按 dp 换算出的 px（如 xml 中读出的尺寸）再按设计稿比例缩放
     */
    public static int getFitScreenSizePx2Px(Context context, float px) {
        return (int) (px * getScale(context) + 0.5f);
    }

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    //屏幕短边与设计稿 375dp 的比例
    private static float getScale(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: 1080x2340 pixels at density 3 gives 1080 / (375*3) = 0.96. Using the smaller
        // side keeps the same factor in landscape.
        float scale = Math.min(dm.widthPixels, dm.heightPixels) / (375 * dm.density);
        return isPad(context) ? Math.min(scale, 2) : scale;
    }
}
