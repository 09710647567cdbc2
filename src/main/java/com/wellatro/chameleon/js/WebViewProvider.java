/*
 * Creates the engine's WebView on the application context, sets its web settings and extends its
 * user agent, then has JsEngine run its init sequence on it. The WebView lives in a public field
 * that stays null until initWebView runs.
 */
package com.wellatro.chameleon.js;

import android.app.Application;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellatro.chameleon.Chameleon;

public class WebViewProvider {

    public WebView webView;

    public WebView getWebView() {
        if (webView == null) {
            return null;
        }
        return webView;
    }

    /**
     * Called by JsEngine.initWebViewProvider, which must already have stored this provider,
     * because the init sequence reads it back through getWebView.
     */
    void initWebView(Application application,boolean isDebugMode) {
        webView = new WebView(application);
        initSettings();
        configWebView(isDebugMode);
        JsEngine.getInstance().initChameleonWebView();
    }

    private void configWebView(boolean isDebugMode) {
        webView.setWebChromeClient(new ChameleonWebChromeClient());
        // setWebContentsDebuggingEnabled is static and applies to every WebView in the process,
        // not just this one.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(isDebugMode);
        }
    }

    private void initSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        String userAgent = settings.getUserAgentString();
        // The suffix is joined after a space and starts with ";nv-" followed by the app version,
        // so the default agent string is kept as a prefix.
        settings.setUserAgentString(userAgent + " " + getUserAgentAppendString());
        settings.setAllowContentAccess(false);
    }

    private String getUserAgentAppendString() {
        return ";nv-" + Chameleon.getInstance().getAppVersion() + ";fv-1;chameleon-0.3.20;ExampleNewsApp";
    }
}
