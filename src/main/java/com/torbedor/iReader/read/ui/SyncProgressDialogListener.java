package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/** "Go to the cloud's reading place?": confirm (11) jumps there. */
class SyncProgressDialogListener implements IDefaultFooterListener {

    final BookBrowserFragment fragment;

    SyncProgressDialogListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int what, Object obj) {
        if (what != DefaultView.EVENT_RIGHT || fragment.layoutCore == null || fragment.cloudBookInfo == null) {
            return;
        }
        fragment.layoutCore.onGotoPosition(fragment.cloudBookInfo.readPosition);
        fragment.scheduleRefresh();
    }
}
