/*
 * Loads remote images into ImageViews with Glide, either cropped to a circle or to a square with
 * rounded corners. The load is skipped when the target page is already gone.
 */
package com.lz.localgame24dian.utils.GlideUtils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 网络图片（头像）加载。
 */
public class GlideUtil {

    /**
     * 圆形图片
     */
    public static void loadCircleBitmap(Context context, ImageView imageView, String url) {
        if (isDestroyed(context)) return;
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 圆角图片
     *
     * @param radius 圆角半径 px
     * @param size   图片边长 px
     */
    public static void loadRoundBitmap(Context context, ImageView imageView, String url, int radius, int size) {
        if (isDestroyed(context)) return;
        // override fixes the decoded size at size×size px, and CenterCrop fills that square before
        // RoundedCorners clips it. For example, size 120 with radius 0 gives a 120 px square with
        // radius 1.
        RequestOptions options = new RequestOptions().override(size, size)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    //网络回调晚于页面销毁时，Glide 不能再对该页面发起加载
    private static boolean isDestroyed(Context context) {
        // Only Activity contexts are checked; an application or other context is treated as alive.
        return context == null || (context instanceof Activity && ((Activity) context).isDestroyed());
    }
}
