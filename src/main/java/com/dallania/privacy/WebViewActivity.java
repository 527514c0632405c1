/*
 * Shows one agreement page: the intent's "name" extra becomes the title, and its "url" extra loads
 * into a full-screen WebView built in code.
 */
package com.dallania.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 显示协议的具体内容
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
