package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.ui.view.AbsDownloadWebView;

import app.cloudsync.UriRouter;

/**
 * The reader's web view for store and fee pages: JavaScript on, the page's commands go to its
 * {@link JavascriptAction}, and page start, finish and title reach the
 * {@link OnWebViewEventListener} as events 3, 0 and 4; the reader's own links open what they name.
 */
public class CustomWebView extends AbsDownloadWebView {

    public static final int EVENT_PAGE_FINISHED = 0;
    public static final int EVENT_PAGE_STARTED = 3;
    public static final int EVENT_TITLE = 4;
    /** The name the pages call the client under. */
    static final String JS_NAME = "ZYJS";

    private OnWebViewEventListener mEventListener;
    private JavascriptAction mJavascriptAction;

    public CustomWebView(Context context) {
        this(context, false);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(false);
    }

    /**
     * @param bLocation whether pages may ask for the device location
     */
    public CustomWebView(Context context, boolean bLocation) {
        super(context);
        init(bLocation);
    }

    private void init(final boolean bLocation) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(bLocation);
        mJavascriptAction = new JavascriptAction(this);
        addJavascriptInterface(mJavascriptAction, JS_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                sendEvent(EVENT_PAGE_STARTED, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                sendEvent(EVENT_PAGE_FINISHED, url);
            }

            /** The reader's own links (ireader://) on a store page go to UriRouter. */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (!UriRouter.isValidScheme(uri.getScheme())) {
                    return false;
                }
                UriRouter.handleUri(uri);
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                sendEvent(EVENT_TITLE, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, bLocation, false);
            }
        });
    }

    /** A store path (the reader's urls name its pages by path) loads from the store's server. */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url != null && url.startsWith("/") ? URL.appendURLParam(url) : url);
    }

    private void sendEvent(int event, Object msg) {
        if (mEventListener != null) {
            mEventListener.onWebViewEvent(this, event, msg);
        }
    }

    public void setOnWebViewEventListener(OnWebViewEventListener listener) {
        mEventListener = listener;
    }

    public JavascriptAction getJavascriptAction() {
        return mJavascriptAction;
    }

    /**
     * The page host that hears timeouts and refresh requests of the page's commands: the top page
     * of the hosting screen when it takes them, else null.
     */
    public JavascriptAction.WebFragment getFragment() {
        if (getContext() instanceof ActivityBase) {
            Object top = ((ActivityBase) getContext()).getCoverFragmentManager().getTopFragment();
            if (top instanceof JavascriptAction.WebFragment) {
                return (JavascriptAction.WebFragment) top;
            }
        }
        return null;
    }

    /** Drops the touch listener through which enclosing scroll containers followed drags. */
    public void clearScrollContainersListener() {
        setOnTouchListener(null);
    }
}
