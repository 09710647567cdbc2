package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;

/** The idea popup closed: its window is forgotten and a tapped paragraph loses its highlight. */
class IdeaWindowStatusListener implements ListenerWindowStatus {

    final BookBrowserFragment fragment;
    final boolean isUgc;

    IdeaWindowStatusListener(BookBrowserFragment fragment, boolean isUgc) {
        this.fragment = fragment;
        this.isUgc = isUgc;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        fragment.currentWindow2 = null;
        fragment.ideaWindowShown = false;
        if (isUgc && fragment.layoutCore != null) {
            fragment.layoutCore.exitHighlight();
            fragment.scheduleRefresh();
        }
    }
}
