package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;

/** A step button beside the reading menu's slider moved it to value: the book follows. */
class SeekButtonClickListener implements ListenerSeekBtnClick {
    final BookBrowserFragment fragment;
    final String startPosition;
    final boolean isPositionByPage;

    SeekButtonClickListener(BookBrowserFragment fragment, String startPosition, boolean isPositionByPage) {
        this.fragment = fragment;
        this.startPosition = startPosition;
        this.isPositionByPage = isPositionByPage;
    }

    @Override
    public void onSeekBtnClick(View view, int value, int step) {
        SeekChangeListener.gotoProgress(fragment, isPositionByPage, value);
    }
}
