package com.wellatro.news.ui.content.web;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.ui.content.ObservableWebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The web view of articles and web pages. Script for the page waits until the page has loaded; the
 * page's own address is kept apart from script urls; a loading view shows until the page is in; a
 * hybrid ad page reloads when it comes back after it was left.
 */
public class YdContentWebView extends ObservableWebView {

    public interface ReloadUrlListener {
        /** @return true when the page was loaded again */
        boolean reloadUrl();

        /** The page's content grew or shrank. */
        void onWebContentSizeChange();
    }

    public interface WebViewScrollToEndCallback {
        void onScrollToLast();
    }

    private final List<String> mPendingScripts = new ArrayList<>();
    private boolean mPageLoaded;
    private String mOpenedOriginalUrl;
    private View mLoadingView;
    private boolean mNeedReload;
    private boolean mIsHybridAdPage;
    private boolean mPaused;
    private boolean mScrollByDisabled;
    private boolean mScrolledToEnd;
    private ReloadUrlListener mReloadUrlListener;
    private WebViewScrollToEndCallback mScrollToEndCallback;
    private int mLastContentHeight;

    public YdContentWebView(Context context) {
        super(context);
    }

    public YdContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YdContentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) {
            mOpenedOriginalUrl = url;
            mPageLoaded = false;
            mScrolledToEnd = false;
            if (mLoadingView != null) {
                mLoadingView.setVisibility(VISIBLE);
            }
        }
        super.loadUrl(url);
    }

    /** Runs the script now when the page is in, else once it is. */
    public void runJavaScriptAfterPageLoaded(String script) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        if (mPageLoaded) {
            super.loadUrl(script);
        } else {
            mPendingScripts.add(script);
        }
    }

    /** The page has loaded: the loading view goes and the waiting scripts run in order. */
    public void onPageLoadFinished() {
        mPageLoaded = true;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
        List<String> scripts = new ArrayList<>(mPendingScripts);
        mPendingScripts.clear();
        for (String script : scripts) {
            super.loadUrl(script);
        }
    }

    public boolean isPageLoaded() {
        return mPageLoaded;
    }

    /** The last page (not script) url given to loadUrl. */
    public String getOpenedOriginalUrl() {
        return mOpenedOriginalUrl;
    }

    /** The current page's url, null when it is none. */
    public URL getURL() {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String getHost() {
        URL url = getURL();
        return url == null ? null : url.getHost();
    }

    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
    }

    public void setNeedReload(boolean needReload) {
        mNeedReload = needReload;
    }

    public void setIsHybridAdPage(boolean isHybridAdPage) {
        mIsHybridAdPage = isHybridAdPage;
    }

    public void setReloadUrlListener(ReloadUrlListener listener) {
        mReloadUrlListener = listener;
    }

    public void setWebViewScrollToEndCallback(WebViewScrollToEndCallback callback) {
        mScrollToEndCallback = callback;
    }

    /** From now on scrollBy leaves the page where it is. */
    public void disableScrollBy() {
        mScrollByDisabled = true;
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mScrollByDisabled) {
            return;
        }
        super.scrollBy(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollToEndCallback != null && !mScrolledToEnd && t > oldt
                && t + getHeight() >= computeVerticalScrollRange()) {
            mScrolledToEnd = true;
            mScrollToEndCallback.onScrollToLast();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentHeight = getContentHeight();
        if (contentHeight != mLastContentHeight) {
            mLastContentHeight = contentHeight;
            if (mReloadUrlListener != null) {
                mReloadUrlListener.onWebContentSizeChange();
            }
        }
    }

    @Override
    public void onPause() {
        mPaused = true;
        super.onPause();
    }

    /** A hybrid ad page that needs it loads again when it comes back. */
    @Override
    public void onResume() {
        super.onResume();
        if (mPaused && mIsHybridAdPage && mNeedReload && mReloadUrlListener != null) {
            mReloadUrlListener.reloadUrl();
        }
        mPaused = false;
    }

    /** Asks the page for its load timings, which come back through container._saveLoadPageTime. */
    public void savePagePerformanceData() {
        runJavaScriptAfterPageLoaded(WebPageProfiler.PERFORMANCE_TIMING_SCRIPT);
    }

    /** The fragment's view goes: the page stops and its scripts are dropped. */
    public void onDestroyView() {
        stopLoading();
        mPendingScripts.clear();
        mLoadingView = null;
    }

    public void onDestroy() {
        mPendingScripts.clear();
        mReloadUrlListener = null;
        mScrollToEndCallback = null;
        destroy();
    }
}
