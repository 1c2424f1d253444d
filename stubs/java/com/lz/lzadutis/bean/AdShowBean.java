// 替身（stand-in）：广告 SDK com.lz.lzadutis 的信息流展示信息。
package com.lz.lzadutis.bean;

public class AdShowBean {
    private String codeid;

    public AdShowBean(String codeid) {
        this.codeid = codeid;
    }

    public String getCodeid() {
        return codeid;
    }
}
