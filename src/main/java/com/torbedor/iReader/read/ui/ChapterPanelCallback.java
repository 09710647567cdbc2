package com.torbedor.iReader.read.ui;

import app.notes.OrderListenerImpl;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.parser.ChapterItem;

/**
 * The catalog panel's taps: a chapter, or a bookmark's or idea's place. The page goes there and
 * the panel closes.
 */
class ChapterPanelCallback implements OrderListenerImpl {

    final BookBrowserFragment fragment;

    ChapterPanelCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJumpToChapter(ChapterItem item) {
        if (item == null) {
            return;
        }
        onJumpToPosition(core.createPosition(item.getChapIndex(), 0, false));
    }

    @Override
    public void onJumpToPosition(String position) {
        if (fragment.layoutCore == null || position == null) {
            return;
        }
        fragment.mControl.dissmiss(900000008);
        fragment.layoutCore.onGotoPosition(position);
        fragment.scheduleRefresh();
    }
}
