/*
 * Handles the WeChat SDK callback for login: the SDK hands the incoming intent to this activity,
 * and a successful auth response's code goes to wxLogin. wxLogin posts the code to the server and
 * stores the returned userid and token. It also sets the WeChat-login flag in
 * SharedPreferencesUtil and then calls the login listener that IndexActivity holds, if
 * IndexActivity is on the AppManager stack. Every path ends with finish(), so the page never stays
 * on screen; wxLogin is static and is also used outside this activity.
 */
package com.lz.localgame24dian.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lz.localgame24dian.activity.IndexActivity;
import com.lz.localgame24dian.bean.UrlFianl;
import com.lz.localgame24dian.bean.UserAccountBean;
import com.lz.localgame24dian.utils.AppManager;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgame24dian.utils.HTTPUtils.HttpUtil;
import com.lz.localgame24dian.utils.RequestFailStausUtil;
import com.lz.localgame24dian.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 微信回调页：微信登录授权返回的 code 交给服务器登录，然后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent carries nothing the SDK can dispatch. In that
        // case neither onReq nor onResp will run to close the page, so it is closed here.
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only auth responses are acted on; any other response type falls through to finish().
        if (baseResp instanceof SendAuth.Resp) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The application context is passed because finish() runs right after this call,
                // before the asynchronous server reply arrives.
                wxLogin(getApplicationContext(), ((SendAuth.Resp) baseResp).code);
            } else {
                ToastUtils.showShortToast(this, "微信登录失败");
            }
        }
        finish();
    }

    /**
     * 用微信授权 code 登录（扫码登录也用）：保存 userid、token 和登录状态，
     * 再回调 IndexActivity 上登记的登录监听
     */
    public static void wxLogin(final Context context, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        HttpUtil.getInstance().postFormRequest(context, UrlFianl.WX_LOGIN, map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                UserAccountBean bean = new Gson().fromJson(result, UserAccountBean.class);
                // A non-zero status means the server refused the login. The raw reply goes to the
                // shared error handler, and nothing is stored or notified.
                if (bean.getStatus() != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(context, result, true);
                    return;
                }
                SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
                // Empty fields leave the previously stored userid or token in place instead of
                // blanking them.
                if (!TextUtils.isEmpty(bean.getUserid())) {
                    sp.setUserid(bean.getUserid());
                }
                if (!TextUtils.isEmpty(bean.getToken())) {
                    sp.setToken(bean.getToken());
                }
                // Set on every successful reply, even if neither field was present.
                sp.setIsWxLogin(true);
                // IndexActivity is looked up on the AppManager stack. If it is not there, or it
                // has no listener, the login is still stored and simply not reported.
                Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
                if (activity != null && ((IndexActivity) activity).getiOnWxLoginOrBind() != null) {
                    ((IndexActivity) activity).getiOnWxLoginOrBind().onBindOrLoginResult(bean);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Only transport failures land here; a bad status is handled in requestSuccess.
                ToastUtils.showShortToast(context, "请检查当前网络");
            }
        });
    }
}
