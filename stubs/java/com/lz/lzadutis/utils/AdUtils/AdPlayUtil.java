// 替身（stand-in）：厂商自有广告 SDK com.lz.lzadutis 的 AdPlayUtil（不公开发布）。
// 不展示任何广告：激励视频、开屏、插屏在主线程回报 playSuccess（广告位 id 标明是替身），信息流回报 playShow。
package com.lz.lzadutis.utils.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;

public class AdPlayUtil {

    public static final String STUB_CODE_ID = "lzadutis_stub";

    private static AdPlayUtil sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface AdPlayStatus {
        void playSuccess(AdSuccessBean bean);

        void playFailed(AdErrorBean bean);

        void playShow(AdShowBean bean);
    }

    public static synchronized AdPlayUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdPlayUtil();
        }
        return sInstance;
    }

    /** 激励视频 */
    public void playJlAd(Activity activity, AdPlayStatus status) {
        success(status, "jl");
    }

    /** 开屏 */
    public void playKpAd(Activity activity, FrameLayout container, int width, int height, AdPlayStatus status) {
        success(status, "kp");
    }

    /** 插屏 */
    public void playCpAd(Activity activity, AdPlayStatus status) {
        success(status, "cp");
    }

    /** 信息流：容器保持空白 */
    public void showXxlAd(Activity activity, FrameLayout container, int widthDp, int heightDp, final AdPlayStatus status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                status.playShow(new AdShowBean(STUB_CODE_ID));
            }
        });
    }

    public void hideXXLAd() {
    }

    private void success(final AdPlayStatus status, final String type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                status.playSuccess(new AdSuccessBean(STUB_CODE_ID, type));
            }
        });
    }
}
