/*
 * Holds the per-page state shared by a content WebView and the Java objects exposed to its
 * JavaScript. This state covers the host activity, the source action string, the current news or
 * ad card, and the JS timing results. configWebView applies the WebView settings and registers
 * three bridge objects. Each bridge is also kept in a list, so loading a new card through setCard
 * or setDocInfo resets them all, and a pending activity close is offered to each one. The bridges
 * read back into this context through its package-private fields.
 */
package com.wellatro.news.ui.content.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.NewsContentView;
import com.wellatro.news.ui.newsmain.NewsActivity;

import java.util.ArrayList;
import java.util.List;

public class WebViewContext {
    final YdContentWebView webView;
    final Activity activity;
    final String actionSrc;
    /**
     * Set only when the host activity is a NewsActivity; otherwise it stays null.
     */
    WebPageProfiler profiler;
    /**
     * Filled by addJsInterface; resetProperties and onBeforeCloseActivity walk it in insertion
     * order.
     */
    List<JsBasedInterface> mJsInterfaceList = new ArrayList<>(5);
    @Nullable
    Card card;
    AdvertisementCard mAdCard;
    public long startLoadingTime;
    public long jsLoadDuration;
    public boolean jsCallSuccess;
    private NewsContentView newsContentView;

    public WebViewContext(@NonNull YdContentWebView webView,
                          @NonNull Activity activity,
                          @NonNull String actionSrc) {
        this.activity = activity;
        this.actionSrc = actionSrc;
        this.webView = webView;
        if (activity instanceof NewsActivity) {
            NewsActivity newsActivity = (NewsActivity) activity;
            profiler = newsActivity.getWebProfiler();
        }
    }

    /**
     * Builds a bare Card that carries only the id, log meta and impression id, then clears the
     * previous page's JS timing and the state of each registered bridge.
     */
    public void setDocInfo(String docId, String meta, String impId) {
        Card c = new Card();
        c.id = docId;
        c.log_meta = meta;
        c.impId = impId;
        this.card = c;
        resetProperties();
    }


    public void setCard(@Nullable Card card) {
        this.card = card;
        resetProperties();
    }

    public void setNewsContentView(NewsContentView contentView) {
        newsContentView = contentView;
    }

    public NewsContentView getNewsContentView() {
        return newsContentView;
    }


    private void resetProperties() {
        jsLoadDuration = 0;
        jsCallSuccess = false;

        for (JsBasedInterface jsInterface : mJsInterfaceList) {
            jsInterface.reset();
        }
    }

    @SuppressLint("JavascriptInterface")
    public void configWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Local file loads are allowed, but on API 16 and above a page loaded from a file URL may
        // not read other files or other origins.
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Compatibility mode for mixed content on Android SDK 21+ blocks insecure scripts
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setSavePassword(false);

        // Each bridge is added to the list before it is exposed, so later resets and close checks
        // reach it. Page scripts see the bridges as window.container, window.android and
        // window.wellatro.
        webView.addJavascriptInterface(addJsInterface(new EnhancedJsInterface(this)), "container");
        webView.addJavascriptInterface(addJsInterface(new JsInterface(this)), "android");
        webView.addJavascriptInterface(addJsInterface(new WellatroJsInterface(this)), "wellatro");
        // Remove the interfaces the system exposes by itself on android 3.0 to 4.3
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && webView != null) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    public JsBasedInterface addJsInterface(JsBasedInterface jsInterface) {
        mJsInterfaceList.add(jsInterface);
        return jsInterface;
    }

    public void setAdCard(AdvertisementCard card) {
        mAdCard = card;
    }

    public boolean onBeforeCloseActivity() {
        boolean consumeCloseEvent = false;
        // Uses |= rather than || so that every interface is still notified after one has already
        // claimed the close event.
        for (JsBasedInterface jsInterface : mJsInterfaceList) {
            consumeCloseEvent |= jsInterface.onBeforeCloseActivity();
        }
        return consumeCloseEvent;
    }

    public YdContentWebView getWebView() {
        return webView;
    }

    public boolean allowDynamicChangeHeight() {
        // True only when the host is a NewsActivity and the content view given to
        // setNewsContentView reports the WebView as visible.
        if (!(activity instanceof NewsActivity)) {
            return false;
        }
        return newsContentView.isWebViewVisible();
    }


}
