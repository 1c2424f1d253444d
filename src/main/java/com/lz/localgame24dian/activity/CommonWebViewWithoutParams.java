/*
 * Same page as CommonWebView, but loads the configured url exactly as given.
 */
package com.lz.localgame24dian.activity;

/**
 * 普通网页，不携带任何参数（如 file:///android_asset/ 下的协议页面）
 */
public class CommonWebViewWithoutParams extends CommonWebView {

    @Override
    protected String buildUrl(String url) {
        return url;
    }
}
