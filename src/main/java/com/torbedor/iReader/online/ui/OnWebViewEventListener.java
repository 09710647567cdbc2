package com.torbedor.iReader.online.ui;

/**
 * Hears the page events of a {@link CustomWebView}: 0 page finished, 3 page started, 4 title
 * received (msg is the title String).
 */
public interface OnWebViewEventListener {
    void onWebViewEvent(CustomWebView view, int event, Object msg);
}
