/*
 * Lets page script fill and size the web view held by a WebViewContext. setContentData renders the
 * stored original data through a template script and then calls the listener's onLoadContent.
 * setContentHeight resizes the view and then calls onFinish. setScrollble toggles scrolling.
 * setOriginalData must run before the page calls setContentData, or that call does nothing.
 */
package com.wellatro.local.widget.utils;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.wellatro.chameleon.js.script.RenderTemplateScriptBuilder;
import com.wellatro.local.widget.LocalFileWebView;
import com.wellatro.local.widget.WebViewContext;
import com.wellatro.news.util.DensityUtil;

public class LocalFileJsInterface {
    private WebViewContext context;
    private LocalFileWebView.ILoadListener loadListener;

    private Object originalData;

    public LocalFileJsInterface(WebViewContext context) {
        this.context = context;
    }

    public void setOriginalData(Object originalData) {
        this.originalData = originalData;
    }

    public void setLoadListener(LocalFileWebView.ILoadListener listener) {
        this.loadListener = listener;
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void setContentData() {
        if (originalData == null) {
            return;
        }

        // JavascriptInterface methods run on a WebView background thread, so evaluateJavascript
        // and the listener callback are moved to the UI thread.
        context.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RenderTemplateScriptBuilder scriptBuilder = new RenderTemplateScriptBuilder(originalData);
                context.webView.evaluateJavascript(scriptBuilder.build(), null);
                if (loadListener != null) {
                    loadListener.onLoadContent();
                }
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void setContentHeight(final int height) {
        // Zero or negative heights are ignored, so onFinish is not called for them.
        if (height <= 0) {
            return;
        }
        context.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = context.webView.getLayoutParams();
                // The page's value is taken as dp and converted to pixels before it is applied.
                params.height = DensityUtil.dp2px(height);
                context.webView.setLayoutParams(params);
                if (loadListener != null) {
                    loadListener.onFinish();
                }
            }
        });
    }



    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void setScrollble(boolean isHorizontalScroll, boolean isVerticalScrool) {
        // Views other than LocalFileWebView ignore the request.
        if (context.webView instanceof LocalFileWebView) {
            ((LocalFileWebView)context.webView).setNeedScroll(isHorizontalScroll, isVerticalScrool);
        }
    }
}
