package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowReadSearch;

/** The search window hears the searcher while it is open; closed, the page is redrawn. */
class SearchWindowStatusListener implements ListenerWindowStatus {

    final BookBrowserFragment fragment;
    final WindowReadSearch window;

    SearchWindowStatusListener(BookBrowserFragment fragment, WindowReadSearch window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onOpened(int id) {
        if (fragment.searcher != null) {
            fragment.searcher.setListener(window);
        }
    }

    @Override
    public void onClosed(int id) {
        if (fragment.searcher != null) {
            fragment.initSearcherListener();
        }
        fragment.scheduleRefresh();
    }
}
