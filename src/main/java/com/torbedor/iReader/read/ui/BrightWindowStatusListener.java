package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;

/**
 * A setting window over the page (brightness, font): auto scroll holds while it is open; when it
 * closes the navigation bar hides and auto scroll goes on.
 */
class BrightWindowStatusListener implements ListenerWindowStatus {
    final BookBrowserFragment fragment;

    BrightWindowStatusListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpened(int id) {
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onSuspendAutoScroll();
        }
    }

    @Override
    public void onClosed(int id) {
        fragment.hideNavigationBarIfIdle();
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onResumeAutoScroll();
        }
    }
}
