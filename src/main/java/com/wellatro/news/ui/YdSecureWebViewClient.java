package com.wellatro.news.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Base of the app's web view clients: a page whose certificate fails is not loaded, whatever the
 * subclass logs or shows on top.
 */
public class YdSecureWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
