/*
 * Runs a WeChat QR-code login. It first asks the server to sign a fresh nonce and timestamp, then
 * starts the SDK's diff-device OAuth with those values. Through the OAuthListener callbacks this
 * delivers a QR image, a scanned event and finally an auth code. A successful code goes to
 * WXEntryActivity.wxLogin and the page closes, while errors only update the tip text. onDestroy
 * stops and detaches any started session.
 */
package com.lz.localgame24dian.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.bean.UrlFianl;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.JsonUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Request;

/**
 * 微信扫码登录（本机无需安装微信）：显示微信授权二维码，用另一台设备的微信扫码确认后，
 * 授权 code 交给 WXEntryActivity.wxLogin 登录，页面关闭。
 */
public class WxQrLoginActivity extends BaseActivity implements OAuthListener {

    /**
     * Null until the signature request succeeds, which is why onDestroy checks it before stopping.
     */
    private IDiffDevOAuth mDiffDevOAuth;
    private ImageView mImageQr;
    private TextView mTextTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_qr_login);
        AboutUsActivity.initTitle(this, "微信扫码登录");
        mImageQr = findViewById(R.id.iv_qr);
        mTextTip = findViewById(R.id.tv_tip);
        getQrSign();
    }

    /**
     * 二维码授权的签名由服务器用 sdk_ticket 计算
     */
    private void getQrSign() {
        // Kept final so the callback passes auth() the very values the server signed.
        final String noncestr = UUID.randomUUID().toString().replace("-", "");
        // Whole seconds, e.g. 12345 ms becomes "12".
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getQrSign");
        map.put("noncestr", noncestr);
        map.put("timestamp", timestamp);
        HttpUtil.getInstance().postFormRequest(this, UrlFianl.WX_LOGIN, map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JSONObject json = new JSONObject(result);
                if (JsonUtil.getIntInJson(json, "status", -1) != 0) {
                    mTextTip.setText("二维码获取失败，请返回重试");
                    RequestFailStausUtil.handlerRequestErrorStatus(WxQrLoginActivity.this, result);
                    return;
                }
                // The OAuth session is created only after a valid signature, so a failed request
                // leaves nothing to stop.
                mDiffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
                mDiffDevOAuth.auth("YOUR_WX_APP_ID", "snsapi_userinfo", noncestr, timestamp,
                        json.optString("signature"), WxQrLoginActivity.this);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mTextTip.setText("请检查当前网络");
            }
        });
    }

    @Override
    public void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf) {
        // The image arrives as encoded bytes in imgBuf; the path argument is not used.
        mImageQr.setImageBitmap(BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.length));
        mTextTip.setText("请使用微信扫描二维码登录");
    }

    @Override
    public void onQrcodeScanned() {
        mTextTip.setText("已扫码，请在微信中确认登录");
    }

    @Override
    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
        if (errCode == OAuthErrCode.WechatAuth_Err_OK) {
            // Uses the application context because this activity finishes right after the call.
            WXEntryActivity.wxLogin(getApplicationContext(), authCode);
            finish();
        } else {
            mTextTip.setText("登录失败，请返回重试");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and detaches the session so its callbacks no longer reach a destroyed page.
        if (mDiffDevOAuth != null) {
            mDiffDevOAuth.stopAuth();
            mDiffDevOAuth.detach();
        }
    }
}
