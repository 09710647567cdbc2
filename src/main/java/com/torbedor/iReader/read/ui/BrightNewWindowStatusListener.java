package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;

/** The brightness panel is the fragment's bottom window while it is open. */
class BrightNewWindowStatusListener implements ListenerWindowStatus {

    final BookBrowserFragment fragment;

    BrightNewWindowStatusListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        fragment.bottomWindow = null;
    }
}
