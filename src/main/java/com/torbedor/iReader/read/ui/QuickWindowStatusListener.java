package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowReadQuick;

/** The quick find bar closed: its search ends and the page is redrawn without the hits. */
class QuickWindowStatusListener implements ListenerWindowStatus {

    final BookBrowserFragment fragment;
    final WindowReadQuick window;

    QuickWindowStatusListener(BookBrowserFragment fragment, WindowReadQuick window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        if (fragment.searcher != null) {
            fragment.searcher.exit();
        }
        fragment.scheduleRefresh();
    }
}
