package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;

/** The page-turn window: auto scroll holds while it is open; on close the navigation bar hides. */
class ReadTypeWindowStatusListener implements ListenerWindowStatus {
    final BookBrowserFragment fragment;

    ReadTypeWindowStatusListener(BookBrowserFragment fragment) {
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
    }
}
