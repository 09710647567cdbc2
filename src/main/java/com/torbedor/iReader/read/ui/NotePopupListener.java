package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Entrance.OnlineLauncher;

/** A paragraph note's popup: a note that is a web address opens in the online page. */
class NotePopupListener implements NotePopupView.Listener {

    final BookBrowserFragment fragment;

    NotePopupListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLinkClick(String link) {
        if (fragment.getActivity() != null) {
            OnlineLauncher.openOnlineFrom(fragment.getActivity(), link, "");
        }
    }

    @Override
    public void onDismiss() {
        fragment.mBottomWindow = null;
    }
}
