// 替身（stand-in）：广告 SDK com.lz.lzadutis 的播放失败信息（-1 表示静默失败）。
package com.lz.lzadutis.bean;

public class AdErrorBean {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
