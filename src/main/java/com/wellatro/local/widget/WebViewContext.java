/*
 * Pairs a web view with its hosting activity so JavaScript interfaces can reach both.
 */
package com.wellatro.local.widget;

import android.app.Activity;
import android.webkit.WebView;

public class WebViewContext {
    public WebView webView;
    public Activity context;

    public WebViewContext(WebView webView, Activity context) {
        this.webView = webView;
        this.context = context;
    }
}
