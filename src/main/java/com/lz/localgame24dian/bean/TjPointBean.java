/*
 * Pairs two strings, tjid and tjpath, as a plain value holder with no checks on either.
 */
package com.lz.localgame24dian.bean;

public class TjPointBean {
    private String tjid;
    private String tjpath;

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getTjpath() {
        return tjpath;
    }

    public void setTjpath(String tjpath) {
        this.tjpath = tjpath;
    }
}
