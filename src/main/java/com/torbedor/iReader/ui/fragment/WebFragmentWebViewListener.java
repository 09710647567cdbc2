/*
 * Tracks web view events on the WebFragment. Event 0 clears the loading flag and event 3 sets it,
 * and either one performs a pending history clear. Event 4 stores the page title and may show it
 * in the title bar.
 */
package com.torbedor.iReader.ui.fragment;

import android.text.TextUtils;

import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.online.ui.OnWebViewEventListener;

class WebFragmentWebViewListener implements OnWebViewEventListener {

    private final WebFragment fragment;

    WebFragmentWebViewListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWebViewEvent(CustomWebView view, int event, Object msg) {
        switch (event) {
            case 0:
                this.fragment.loading = false;
                // The pending flag is reset before clearHistory so the clear happens once, and any
                // Throwable thrown by the web view is swallowed.
                if (this.fragment.clearHistoryPending) {
                    this.fragment.clearHistoryPending = false;
                    try {
                        this.fragment.webView.clearHistory();
                    } catch (Throwable e) {
                    }
                }
                break;
            case 3:
                this.fragment.loading = true;
                if (this.fragment.clearHistoryPending) {
                    this.fragment.clearHistoryPending = false;
                    try {
                        this.fragment.webView.clearHistory();
                    } catch (Throwable e) {
                    }
                }
                break;
            case 4:
                // The message must be a String or null here, or this cast throws.
                this.fragment.pageTitle = (String) msg;
                // The title bar changes only when autoTitle is on, the title is non-empty, and the
                // title does not contain the fixed host text.
                if (this.fragment.autoTitle
                        && !TextUtils.isEmpty(this.fragment.pageTitle)
                        && !this.fragment.pageTitle.contains("bookstore.example")) {
                    this.fragment.titleBar.setTitle(this.fragment.pageTitle);
                }
                break;
        }
    }

}
