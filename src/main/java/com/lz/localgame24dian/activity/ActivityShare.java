/*
 * Bottom share panel. The share text comes from the shareInfo extra, or else from the stored app
 * name plus a download link built from the package name. A QR code is generated on a pool thread,
 * and the text can be sent to WeChat through MyShareSdkUtil. Tapping the root area or cancel
 * closes the panel, and only the WeChat button shares.
 */
package com.lz.localgame24dian.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lz.localgame24dian.R;
import com.lz.localgame24dian.interfac.CustClickListener;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.QRCodeUtils.QRCodeUtil;
import com.lz.localgame24dian.utils.ScreenUtils;
import com.lz.localgame24dian.utils.ShareSdk.MyShareSdkUtil;
import com.lz.localgame24dian.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgame24dian.utils.ThreadPoolUtils;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 分享页：底部面板显示分享文字和下载二维码，可分享到微信。extra "shareInfo" 为分享文字。
 */
public class ActivityShare extends BaseActivity {

    /**
     * Set once in onCreate before showQrCode and shareToWx read it; the fallback contains fixed
     * text, so it is never empty afterwards.
     */
    private String mStringShareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        StatusBarUtils.setTranslucentStatusBar(this);

        mStringShareInfo = getIntent().getStringExtra("shareInfo");
        if (TextUtils.isEmpty(mStringShareInfo)) {
            mStringShareInfo = SharedPreferencesUtil.getInstance(this).getAppName() + "：http://www.site.example/down.aspx?pn=" + getPackageName();
        }
        ((TextView) findViewById(R.id.tv_share_info)).setText(mStringShareInfo);

        // One listener serves three views; any id other than tv_share_wx, including the root
        // frame, closes the panel.
        CustClickListener listener = new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                if (v.getId() == R.id.tv_share_wx) {
                    shareToWx();
                } else {
                    finish();
                }
            }
        };
        findViewById(R.id.fl_root).setOnClickListener(listener);
        findViewById(R.id.tv_cancel).setOnClickListener(listener);
        findViewById(R.id.tv_share_wx).setOnClickListener(listener);

        showQrCode();
    }

    /**
     * 二维码内容为下载地址（没有时用分享文字），在子线程生成
     */
    private void showQrCode() {
        final ImageView imageQr = findViewById(R.id.iv_qr);
        final int size = ScreenUtils.dp2px(this, 160);
        String shareUrl = SharedPreferencesUtil.getInstance(this).getShareUrl();
        // An empty stored share URL falls back to the share text, so the code never encodes empty
        // content.
        final String content = TextUtils.isEmpty(shareUrl) ? mStringShareInfo : shareUrl;
        // Encoding runs off the main thread; the bitmap is posted back with runOnUiThread because
        // views may only be touched on the main thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Square bitmap 160dp per side, error correction level H, black modules on white.
                final Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(content, size, size, ErrorCorrectionLevel.H, Color.BLACK, Color.WHITE, null, 0, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result means encoding failed, and the image view stays empty.
                        if (bitmap != null) {
                            imageQr.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private void shareToWx() {
        try {
            // The payload is a JSON object whose des field holds the share text, and the whole
            // object is URL-encoded.
            JSONObject config = new JSONObject();
            config.put("des", mStringShareInfo);
            // MyShareSdkUtil 会先做 URL 解码
            MyShareSdkUtil.share(this, URLEncoder.encode(config.toString()));
        } catch (Exception e) {
            // JSON or sharing errors are only logged, and the panel stays open.
            e.printStackTrace();
        }
    }
}
