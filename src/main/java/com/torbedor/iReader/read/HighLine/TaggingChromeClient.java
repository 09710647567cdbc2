/*
 * Keeps a reference to its viewer and leaves JavaScript alerts to the default WebChromeClient
 * handling, returning whatever that returns.
 */
package com.torbedor.iReader.read.HighLine;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TaggingChromeClient extends WebChromeClient {

    final TaggingViewExtended viewer;

    TaggingChromeClient(TaggingViewExtended viewer) {
        this.viewer = viewer;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
