package com.wellatro.news.ui.content.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.HipuWebViewClient;
import com.wellatro.news.ui.content.NewsContentView;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import org.json.JSONObject;

/**
 * The web part of an article: the article page (the theme page, else the main article page) in the
 * content web view, with its bridges, its progress bar and its load timings. The article's data,
 * night mode, font size and the bottom ad reach the page as script.
 */
public class WebViewCard implements HipuWebViewClient.PageListener {
    public static final String ARTICLE_URL = "http://m.news.example/hybrid/main/article";

    /** How an article page loaded: durations in milliseconds. */
    public static class WebPageData {
        public final boolean pageLoadSuccessful;
        public final long pageLoadDuration;
        public final long jsLoadDuration;

        public WebPageData(boolean pageLoadSuccessful, long pageLoadDuration, long jsLoadDuration) {
            this.pageLoadSuccessful = pageLoadSuccessful;
            this.pageLoadDuration = pageLoadDuration;
            this.jsLoadDuration = jsLoadDuration;
        }
    }

    public final YdContentWebView mWebView;
    private final NewsContentView mContentView;
    private final String mThemeUrl;
    private WebViewContext mWebViewContext;
    private ProgressBar mProgressBar;
    private long mPageLoadDuration;

    public WebViewCard(YdContentWebView webView, NewsContentView contentView, String themeUrl) {
        mWebView = webView;
        mContentView = contentView;
        mThemeUrl = themeUrl;
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public void onBind(NewsActivity activity, Card card, String fromId) {
        mWebViewContext = new WebViewContext(mWebView, activity, activity.getActionSrc() == null ? "" : activity.getActionSrc());
        mWebViewContext.configWebView();
        mWebViewContext.setCard(card);
        mWebViewContext.setNewsContentView(mContentView);

        HipuWebViewClient client = new HipuWebViewClient(this);
        client.setActivity(activity);
        String url = TextUtils.isEmpty(mThemeUrl) ? ARTICLE_URL : mThemeUrl;
        client.setWebUrl(card == null ? null : card.id, url);
        mWebView.setWebViewClient(client);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });

        mPageLoadDuration = 0;
        mWebViewContext.startLoadingTime = System.currentTimeMillis();
        mWebView.loadUrl(url);
        toggleNightMode();
        updateFontSize();
    }

    @Override
    public void onPageFinished() {
        if (mWebViewContext != null) {
            mPageLoadDuration = System.currentTimeMillis() - mWebViewContext.startLoadingTime;
        }
        mWebView.onPageLoadFinished();
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mWebViewContext != null && mWebViewContext.allowDynamicChangeHeight()) {
            ContentWebJavaScript.dynamicHeightAdjustForWebview(mWebView);
        }
    }

    @Override
    public void onPageLoadError(int errorCode, String description, String failingUrl) {
        if (mContentView != null) {
            mContentView.showLoadingContentFailed(errorCode);
        }
    }

    @Override
    public void onPageCommitVisible() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /** The ad for the foot of the article page, as the ad service gave it. */
    public void setH5BottomAd(String adJsonString) {
        if (TextUtils.isEmpty(adJsonString)) {
            return;
        }
        loadJs("javascript:window.wellatro && window.wellatro.HB_setH5BottomAd && window.wellatro.HB_setH5BottomAd("
                + JSONObject.quote(adJsonString) + ");void(0);");
    }

    public void loadJs(String script) {
        mWebView.runJavaScriptAfterPageLoaded(script);
    }

    public void toggleNightMode() {
        loadJs("javascript:window.wellatro && window.wellatro.HB_setNightMode && window.wellatro.HB_setNightMode("
                + (NightModeConfig.getInstance().getNightMode() ? 1 : 0) + ");void(0);");
    }

    /** The page gets the font size as "f-<index + 1>", e.g. "f-1" for the smallest. */
    public void updateFontSize() {
        loadJs("javascript:window.wellatro && window.wellatro.HB_setFontSize('f-" + (FontUtil.getFontSize() + 1)
                + "');void(0);");
    }

    /** The page of the article shown before goes, so that it doesn't show under the next one. */
    public void clearWebOldContent() {
        mWebView.stopLoading();
        mWebView.clearHistory();
        mWebView.loadUrl("about:blank");
    }

    /** Without onPageFinished the page counts as not loaded, its time running until now. */
    public WebPageData getWebPageLoadData() {
        long start = mWebViewContext == null ? System.currentTimeMillis() : mWebViewContext.startLoadingTime;
        boolean successful = mPageLoadDuration != 0;
        long loadDuration = successful ? mPageLoadDuration : System.currentTimeMillis() - start;
        long jsDuration = mWebViewContext != null && mWebViewContext.jsLoadDuration != 0
                ? mWebViewContext.jsLoadDuration : System.currentTimeMillis() - start;
        return new WebPageData(successful, loadDuration, jsDuration);
    }

    public void onDestroy() {
        mWebView.onDestroy();
    }
}
