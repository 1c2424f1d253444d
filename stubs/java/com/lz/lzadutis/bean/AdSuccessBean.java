// 替身（stand-in）：广告 SDK com.lz.lzadutis 的播放成功信息。
package com.lz.lzadutis.bean;

public class AdSuccessBean {
    private String codeid;
    private String type;
    private int clickCnt;

    public AdSuccessBean(String codeid, String type) {
        this.codeid = codeid;
        this.type = type;
    }

    public String getCodeid() {
        return codeid;
    }

    public String getType() {
        return type;
    }

    public int getClickCnt() {
        return clickCnt;
    }
}
