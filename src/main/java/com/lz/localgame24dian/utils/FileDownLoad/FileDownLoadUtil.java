package com.lz.localgame24dian.utils.FileDownLoad;

import android.app.Application;
import android.content.Context;

/**
 * 文件下载工具，启动时由 LocalGameUtil 传入 Application。
 */
public class FileDownLoadUtil {

    private static Context mContext;

    public static void init(Application application) {
        mContext = application;
    }
}
