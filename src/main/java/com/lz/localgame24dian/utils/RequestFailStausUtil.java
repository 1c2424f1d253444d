/*
 * Handles the JSON body of a failed request. A status of -7 or -8 sends the user to login through
 * PageUtils.turnLogin. For any other status, and only when asked, the URL-decoded "msg" is shown
 * as a toast.
 */
package com.lz.localgame24dian.utils;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class RequestFailStausUtil {

    public static void handlerRequestErrorStatus(Context context, String requestFailReason) {
        handlerRequestErrorStatus(context, requestFailReason, false);
    }

    public static void handlerRequestErrorStatus(Context context, String requestFailReason, boolean isShowErrorMsg) {
        try {
            if(TextUtils.isEmpty(requestFailReason)) {
                return;
            }
            // new JSONObject throws on a body that is not JSON. That error, like any other
            // exception here, is swallowed by the outer catch, so the call does nothing.
            JSONObject jsonObject = new JSONObject(requestFailReason);
            // A body without "status" counts as status 0, so it can only reach the message branch.
            int status = 0;
            if(jsonObject.has("status")) {
                status = jsonObject.getInt("status");
            }
            if(status == -7 || status == -8) {
                //登陆标识失效
               PageUtils.turnLogin(context);
            } else {
                if(isShowErrorMsg) {
                    String msg = JsonUtil.getStringInJson(jsonObject, "msg", "");
                    if(!TextUtils.isEmpty(msg)) {
                        ToastUtils.showShortToast(context, URLDecoder.decode(msg));
                    }
                }
            }
        }catch (Exception e) {

        }
    }
}
