package com.torbedor.iReader.read.ui;

import android.view.View;
import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;

/** The progress window's step buttons: the slider already stands at value, the reader follows. */
class ProgressSeekButtonListener implements ListenerSeekBtnClick {

    final BookBrowserFragment fragment;
    final String startPosition;
    final boolean isPage;

    ProgressSeekButtonListener(BookBrowserFragment fragment, String startPosition, boolean isPage) {
        this.fragment = fragment;
        this.startPosition = startPosition;
        this.isPage = isPage;
    }

    @Override
    public void onSeekBtnClick(View view, int value, int step) {
        ProgressSeekChangeListener.jump(fragment, value, isPage);
    }
}
