/*
 * Opens IndexActivity either on its login view or on a given tab, and passes the choice in the
 * "type" extra along with the tab and tag ids. Both intents use NEW_TASK, so a non-activity
 * context can start them. They also use CLEAR_TOP, so an existing IndexActivity is brought forward
 * and the activities above it are closed.
 */
package com.lz.localgame24dian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lz.localgame24dian.activity.IndexActivity;

public class PageUtils {

    public static final String LOGIN = "login";

    public static final String MENU = "menu";

    public static void turnLogin(Context context) {
        if(context == null) {
            return;
        }
        // If IndexActivity is running and already showing login, no second login intent is sent.
        Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
        if(activity != null) {
            IndexActivity indexActivity = (IndexActivity) activity;
            if(indexActivity != null) {
                boolean showLogin = indexActivity.isShowLogin();
                if(showLogin) {
                    return;
                }
            }
        }
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("type", LOGIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void selectPage(Context context, String tabid, String tagid) {
        if(context == null) {
            return;
        }
        // Only tabid is required; tagid is passed on as given and may be null or empty.
        if(TextUtils.isEmpty(tabid)) {
            return;
        }
        Intent intent = new Intent(context, IndexActivity.class);
        intent.putExtra("type", MENU);
        intent.putExtra("tabid", tabid);
        intent.putExtra("tagid", tagid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
