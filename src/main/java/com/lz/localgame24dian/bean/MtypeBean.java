/*
 * Describes one mode type: a String mtype, a name, two int image values, rule text, zsd text and
 * core-principle text, each set and read through plain accessors.
 */
package com.lz.localgame24dian.bean;

public class MtypeBean {
    private String mtype;
    private String name;
    /**
     * img_s and img_b are ints that default to 0 when never set.
     */
    private int img_s;
    private int img_b;
    private String rule;//规则
    private String zsd;
    private String hxyl;//核心原理

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg_s() {
        return img_s;
    }

    public void setImg_s(int img_s) {
        this.img_s = img_s;
    }

    public int getImg_b() {
        return img_b;
    }

    public void setImg_b(int img_b) {
        this.img_b = img_b;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getZsd() {
        return zsd;
    }

    public void setZsd(String zsd) {
        this.zsd = zsd;
    }

    public String getHxyl() {
        return hxyl;
    }

    public void setHxyl(String hxyl) {
        this.hxyl = hxyl;
    }
}
