/*
 * Carries out an action described by a ClickBean, chosen by its method string. The actions are:
 * showing a share popup, sharing through MyShareSdkUtil, opening the feedback, web view or VIP
 * recharge screens, opening a URL in a browser, and starting a QQ chat or a WeChat
 * customer-service chat. An unknown method does nothing, and any exception is caught and printed,
 * so nothing reaches the caller.
 */
package com.lz.localgame24dian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lz.localgame24dian.activity.CommonWebView;
import com.lz.localgame24dian.activity.CommonWebViewWithoutParams;
import com.lz.localgame24dian.activity.CzVipActivity;
import com.lz.localgame24dian.activity.FanKuiActivity;
import com.lz.localgame24dian.bean.ClickBean;
import com.lz.localgame24dian.utils.ShareSdk.MyShareSdkUtil;
import com.lz.localgame24dian.view.WebSharePop;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

public class ClickUtil {

    public static void click(Context context , ClickBean clickBean){

        // A null context or bean, or an empty method, ends the call silently.
        if(context == null || clickBean == null){
            return ;
        }
        try{
            String method = clickBean.getMethod();
            if(TextUtils.isEmpty(method)){
                return;
            }if("ShowSharePannel".equals(method)){
                // The popup needs an Activity; with any other Context this branch does nothing.
                if(context instanceof Activity){
                    Activity mContext = (Activity) context;
                    String title = clickBean.getTitle();
                    String config = clickBean.getConfig();
                    WebSharePop mPopupWindow = new WebSharePop(mContext);
                    mPopupWindow.setShareData(mContext,title,config);
                    if (mPopupWindow.popWindow != null && mPopupWindow.popWindow.isShowing()) {
                        return;
                    }
                    mPopupWindow.showPopup();
                }
            }else if("Share".equals(method)){
                MyShareSdkUtil.share(context ,clickBean.getConfig());
            }else if("OpenFanKui".equals(method)){
                Intent intent = new Intent(context, FanKuiActivity.class);
                context.startActivity(intent);
            }else if("WebView".equals(method)){
                //普通网页
                Intent intent = new Intent(context, CommonWebView.class);
                // The config arrives URL-encoded and is decoded before it is passed as the
                // "config" extra. The one-argument decode uses the platform default charset.
                String config = URLDecoder.decode(clickBean.getConfig());
                intent.putExtra("config" , config);
                context.startActivity(intent);
            }else if("WebViewWithoutParams".equals(method)){
                //普通网页不携带任何参数
                Intent intent = new Intent(context, CommonWebViewWithoutParams.class);
                String config = URLDecoder.decode(clickBean.getConfig());
                intent.putExtra("config" , config);
                context.startActivity(intent);
            }else if("Browser".equals(method)){
                //用浏览器打开
                try{
                    String url = clickBean.getUrl();
                    // An empty URL does nothing. A URL that no app can open throws
                    // ActivityNotFoundException, which this local catch handles.
                    if(!TextUtils.isEmpty(url)){
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        intent.setAction("android.intent.action.VIEW");
                        context.startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else if("OpenQQ".equals(method)){//打开qq
                try{
                    String qq = clickBean.getQq();
                    // The QQ number from the bean is inserted into an mqqwpa URL. The inner catch
                    // covers devices where no app handles that scheme.
                    String url = "mqqwpa://im/chat?chat_type=crm&uin="+qq+"&version=1&src_type=web&web_src=oicqzone.com";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if("OpenWxfk".equals(method)){//打开微信客服
                IWXAPI mWxApi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER") ;
                int wxSdkVersion = mWxApi.getWXAppSupportAPI();
                // The installed app must report a supported API level of at least 671090490; lower
                // values show an upgrade toast instead.
                if (wxSdkVersion >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "WX_CORP_ID_PLACEHOLDER";
                    req.url = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER";
                    mWxApi.sendReq(req);
                }else{
                    ToastUtils.showShortToast(context ,"微信版本过低，请先升级微信");
                }
            }else if("czVip".equals(method)){//充值vip
                if (context instanceof Activity){
                    Activity activity = (Activity) context;
                    Intent intent = new Intent(activity, CzVipActivity.class);
                    // Started for a result with request code 1, so the calling Activity's
                    // onActivityResult receives the outcome.
                    activity.startActivityForResult(intent , 1);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
