/*
 * Shows short toasts from any thread by posting them to the main looper. The one-argument overload
 * shows nothing until init has stored the Application.
 */
package com.lz.localgame24dian.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短吐司。可在任意线程调用，统一切到主线程显示。
 */
public class ToastUtils {

    private static Context mContext;

    public static void init(Application application) {
        mContext = application;
    }

    public static void showShortToast(String msg) {
        showShortToast(mContext, msg);
    }

    public static void showShortToast(Context context, final String msg) {
        if (context == null) {
            return;
        }
        // The runnable holds only the application context, so a finishing activity is not kept
        // alive until the toast appears.
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
