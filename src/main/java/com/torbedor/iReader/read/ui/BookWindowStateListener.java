package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowStateListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;

/**
 * Keeps the store window on top of the page as the fragment's commonWindow/webWindow, so the back
 * key goes to it first, and holds auto scroll while such a window is open.
 */
class BookWindowStateListener implements CityWindowStateListener {
    final BookBrowserFragment fragment;

    BookWindowStateListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWindowShown(int type, CommonWindow window) {
        fragment.commonWindow = window;
        fragment.webWindow = window.getWebView();
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onSuspendAutoScroll();
        }
    }

    @Override
    public void onWindowClosed(int type, CommonWindow window) {
        if (fragment.commonWindow == window) {
            fragment.commonWindow = null;
            fragment.webWindow = null;
        }
    }

    @Override
    public void onAllWindowsClosed() {
        fragment.commonWindow = null;
        fragment.webWindow = null;
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onResumeAutoScroll();
        }
    }
}
