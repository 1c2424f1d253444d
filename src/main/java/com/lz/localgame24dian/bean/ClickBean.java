/*
 * Describes one click action: method picks the handler and config carries its parameters. title,
 * url and qq can only be filled by JSON parsing, while method and config can also be set in code
 * before dispatch.
 */
package com.lz.localgame24dian.bean;

/**
 * 点击行为，由 ClickUtil.click 按 method 分发。config 一般是 JSON 文本，如 {"url":"..."}。
 */
public class ClickBean {
    private String method;
    private String config;
    private String title;
    private String url;
    private String qq;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getQq() {
        return qq;
    }
}
