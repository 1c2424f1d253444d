// 替身（stand-in）：移动安全联盟 MSA OAID SDK 的 MdidSdkHelper（厂商下载的 AAR，不在 Maven Central）。
// 不取任何设备标识，InitSdk 一律回报“不支持的设备”（1008612）。
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static final int SDK_VERSION_CODE = 20240310;

    /**
     * Accepts any certificate; the real InitCert rejects an invalid one.
     */
    public static boolean InitCert(Context context, String cert) {
        return true;
    }

    public static void setGlobalTimeout(long timeout) {
    }

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        return 1008612;
    }
}
