/*
 * Application entry point that, when the process starts, calls LocalGameUtil.init with this
 * application and the text 24点.
 */
package com.lz.localgame24dian;

import android.app.Application;

import com.lz.localgame24dian.utils.LocalGameUtil;

public class LocalGameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LocalGameUtil.init(this, "", "", 0L, "", "24点", "");
    }
}
