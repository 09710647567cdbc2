package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;

/** Closing the catalog panel redraws the page, which may have moved meanwhile. */
class ChapterPanelWindowStatusListener implements ListenerWindowStatus {

    final BookBrowserFragment fragment;

    ChapterPanelWindowStatusListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        fragment.scheduleRefresh();
    }
}
