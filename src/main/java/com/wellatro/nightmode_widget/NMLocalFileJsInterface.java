/*
 * A bridge object exposed to page scripts in a web view, letting the page pull its render data,
 * report its content height and set its scroll directions. Bridge calls run off the UI thread, so
 * the data and height calls post their work to the activity's UI thread before touching the web
 * view. setOriginalData must run before the page calls setContentData, or that call does nothing.
 */
package com.wellatro.nightmode_widget;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.wellatro.local.widget.LocalFileWebView;
import com.wellatro.local.widget.WebViewContext;
import com.wellatro.news.util.DensityUtil;

import parser.utils.NMRenderTemplateScriptBuilder;

public class NMLocalFileJsInterface {
  private WebViewContext context;
  private Object originalData;
  private LocalFileWebView.ILoadListener loadListener;

  public NMLocalFileJsInterface(WebViewContext context) {
    this.context = context;
  }

  public void setOriginalData(Object originalData) {
    this.originalData = originalData;
  }

  public void setLoadListener(LocalFileWebView.ILoadListener loadListener) {
    this.loadListener = loadListener;
  }

  @JavascriptInterface
  @SuppressLint("JavascriptInterface")
  public void setContentData() {
    // Without data there is nothing to render, so the page is left as it is.
    if (originalData == null) {
      return;
    }
    context.context.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The script built from the data is evaluated with no result callback.
        context.webView.evaluateJavascript(new NMRenderTemplateScriptBuilder(originalData).build(), null);
      }
    });
  }

  @JavascriptInterface
  @SuppressLint("JavascriptInterface")
  public void setContentHeight(final int height) {
    // A zero or negative height is ignored, which keeps the current layout height and does not
    // notify the listener.
    if (height <= 0) {

      return;
    }

    context.context.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        ViewGroup.LayoutParams lp = context.webView.getLayoutParams();
        // The page reports its height in dp, and dp2px converts it before it becomes the layout
        // height.
        lp.height = DensityUtil.dp2px(height);
        context.webView.setLayoutParams(lp);
        if (loadListener != null) {
          // The listener hears that loading finished only after the new height is in place.
          loadListener.onFinish();
        }
      }
    });
  }

  @JavascriptInterface
  @SuppressLint("JavascriptInterface")
  public void setScrollble(final boolean isHorizontalScroll, final boolean isVerticalScrool) {

    // Unlike the other two calls, this one runs on the calling thread, and only a LocalFileWebView
    // receives the scroll flags.
    if(context.webView instanceof LocalFileWebView){
       ((LocalFileWebView)context.webView).setNeedScroll(isHorizontalScroll,isVerticalScrool);

    }
  }


}
