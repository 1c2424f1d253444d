/*
 * Shares to a WeChat chat. It checks that the app is installed, URL-decodes and parses the JSON
 * config, and builds a text or web page message. It then registers the app id and sends the
 * request. Any parsing or SDK exception is caught and only printed, so a bad config shares nothing
 * and shows no message.
 */
package com.lz.localgame24dian.utils.ShareSdk;

import android.content.Context;
import android.text.TextUtils;

import com.lz.localgame24dian.utils.ApkFile;
import com.lz.localgame24dian.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * 微信分享。config 为 JSON：{"title":"","des":"","url":""}，url 为空时分享文字。
 */
public class MyShareSdkUtil {

    private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    public static void share(Context context, String config) {
        if (context == null || TextUtils.isEmpty(config)) {
            return;
        }
        if (!ApkFile.isAPKinstall(context, "com.tencent.mm")) {
            ToastUtils.showShortToast(context, "请先安装微信");
            return;
        }
        try {
            // The config arrives URL-encoded, so it is decoded before parsing. optString gives an
            // empty string for a missing key, which sends that case to the text branch or leaves a
            // field blank.
            JSONObject json = new JSONObject(URLDecoder.decode(config));
            String title = json.optString("title");
            String des = json.optString("des");
            String url = json.optString("url");

            WXMediaMessage msg;
            if (TextUtils.isEmpty(url)) {
                WXTextObject textObject = new WXTextObject();
                // The text falls back to title when des is empty, and the same text is also used
                // as the description.
                textObject.text = TextUtils.isEmpty(des) ? title : des;
                msg = new WXMediaMessage(textObject);
                msg.description = textObject.text;
            } else {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = url;
                msg = new WXMediaMessage(webpageObject);
                msg.title = title;
                msg.description = des;
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time keeps each request's transaction id distinct.
            req.transaction = "share" + System.currentTimeMillis();
            req.message = msg;
            // WXSceneSession sends to a single chat rather than to the timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;

            IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
            // Creating and registering the API on every call means no separate setup step is
            // needed before sharing.
            api.registerApp(WX_APP_ID);
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
