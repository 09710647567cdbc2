package com.torbedor.iReader.ui.view.bookCityWindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page of a store window. The page reaches the app through window.ZYWindow.callback(json),
 * which is handed to the js listener on the main thread; page starts, ends and progress go to the
 * window's listeners.
 */
public class WindowWebView extends WebView {

    static final String JS_NAME = "ZYWindow";

    private CityWindowJsListener jsListener;
    private CityWindowPageListener pageListener;
    private CityWindowLoadListener loadListener;
    private CommonWindow owner;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WindowWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WindowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsBridge(), JS_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (pageListener != null) {
                    pageListener.onPageStarted(owner, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageListener != null) {
                    pageListener.onPageFinished(owner, url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (loadListener != null) {
                    loadListener.onLoadProgress(owner, newProgress);
                }
            }
        });
    }

    void setOwner(CommonWindow owner) {
        this.owner = owner;
    }

    public void setJsListener(CityWindowJsListener listener) {
        jsListener = listener;
    }

    public void setPageListener(CityWindowPageListener listener) {
        pageListener = listener;
    }

    public void setLoadListener(CityWindowLoadListener listener) {
        loadListener = listener;
    }

    /** What the page may call. */
    final class JsBridge {
        @JavascriptInterface
        public void callback(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (jsListener != null) {
                        jsListener.onJsCallback(json);
                    }
                }
            });
        }
    }
}
