// 替身（stand-in）：广告 SDK com.lz.lzadutis 的百度 OCPC 注册上报。替身不上报任何数据。
package com.lz.lzadutis.utils.ocpc;

import android.content.Context;

public class BaiduOcpcUtil {

    public static void upLoadRegister(Context context) {
    }
}
