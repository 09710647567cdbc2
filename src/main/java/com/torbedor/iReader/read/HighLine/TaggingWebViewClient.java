/*
 * Runs the page's testResizeWindow script after each page finishes loading and blocks every
 * navigation by returning true; when the viewer has a urlHandler, the URL is passed to it on the
 * UI thread through UrlLoadTask.
 */
package com.torbedor.iReader.read.HighLine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TaggingWebViewClient extends WebViewClient {

    final TaggingViewExtended viewer;

    TaggingWebViewClient(TaggingViewExtended viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        viewer.loadUrl("javascript:testResizeWindow()");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (viewer.urlHandler != null) {
            viewer.activity.runOnUiThread(new UrlLoadTask(this, url));
        }

        return true;
    }
}
