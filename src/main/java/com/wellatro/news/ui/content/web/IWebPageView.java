/*
 * Callbacks a page host implements so web content can swap between the WebView and a full-screen
 * video view and set orientation.
 */
package com.wellatro.news.ui.content.web;

import android.view.View;
import android.widget.FrameLayout;

public interface IWebPageView {
    void showVideoFullView();

    void fullViewAddView(View view);

    FrameLayout getVideoFullView();

    void hindVideoFullView();

    void setRequestedOrientation(int requestedOrientation);

    View getVideoLoadingProgressView();

    void showWebView();

    void hindWebView();
}
