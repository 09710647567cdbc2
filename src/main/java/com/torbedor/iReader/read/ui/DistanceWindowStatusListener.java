package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;

/** The custom distance window is the fragment's current window while it is open. */
class DistanceWindowStatusListener implements ListenerWindowStatus {

    final BookBrowserFragment fragment;

    DistanceWindowStatusListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        fragment.currentWindow = null;
    }
}
