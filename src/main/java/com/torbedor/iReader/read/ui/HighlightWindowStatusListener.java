package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowReadHighlight;

/**
 * The highlight menu closed (a tap elsewhere or back, or after one of its actions): the selection
 * drawn on the page goes and the page is redrawn. The highlight itself stays for the action that
 * closed the menu.
 */
class HighlightWindowStatusListener implements ListenerWindowStatus {

    final BookBrowserFragment fragment;
    final WindowReadHighlight window;
    final boolean showEdit;

    HighlightWindowStatusListener(BookBrowserFragment fragment, WindowReadHighlight window, boolean showEdit) {
        this.fragment = fragment;
        this.window = window;
        this.showEdit = showEdit;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        if (fragment.layoutCore == null) {
            return;
        }
        if (fragment.highLighter != null) {
            fragment.highLighter.clearPicture();
        }
        fragment.layoutCore.exitHighlight();
        fragment.scheduleRefresh();
    }
}
