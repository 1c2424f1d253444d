// 替身（stand-in）：广告 SDK com.lz.lzadutis 的初始化入口。替身没有要初始化的广告平台，什么也不做。
package com.lz.lzadutis.utils;

import android.app.Application;
import android.content.Context;

public class AdAndOcpcInitUtil {

    public static void initAdSdks(Context context) {
    }

    public static void initIds(Application application, String viVoKeyId, String buId, long interNationKeyId,
                               String oppoInterNationKeyId, String sdkId) {
    }
}
