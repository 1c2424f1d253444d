/*
 * Generic web page. It reads url and an optional title from the config JSON extra and loads the
 * page with JavaScript enabled. Back steps through web history before closing the page. buildUrl
 * appends userid and token from preferences and is the hook that subclasses override to change the
 * loaded address.
 */
package com.lz.localgame24dian.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lz.localgame24dian.R;
import com.lz.localgame24dian.utils.CacheUtis.SharedPreferencesUtil;

import org.json.JSONObject;

/**
 * 普通网页：extra "config" 为 JSON（url，可选 title），地址后附带用户参数 userid、token
 */
public class CommonWebView extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        String url = "";
        String title = "";
        // A missing or malformed config is only logged; url and title stay empty.
        try {
            JSONObject config = new JSONObject(getIntent().getStringExtra("config"));
            url = config.optString("url");
            title = config.optString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AboutUsActivity.initTitle(this, title);
        final TextView titleView = findViewById(R.id.tv_title);
        // Captured once, so a page title only replaces the header when the config gave none.
        final boolean usePageTitle = TextUtils.isEmpty(title);

        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // 配置里没有标题时用网页标题
                if (usePageTitle) {
                    titleView.setText(pageTitle);
                }
            }
        });
        mWebView.loadUrl(buildUrl(url));
    }

    /**
     * 附带用户参数
     */
    protected String buildUrl(String url) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(this);
        // Example: a.html becomes a.html?userid=U&token=T, and a.html?x=1 gets &userid=U&token=T;
        // Uri.encode keeps special characters from breaking the query.
        return url + (url.contains("?") ? "&" : "?") + "userid=" + Uri.encode(sp.getUserid())
                + "&token=" + Uri.encode(sp.getToken());
    }

    @Override
    public void onBackPressed() {
        // Back goes through web history first and closes the page only when there is none left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
