package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.listener.CloudTableSchema;

/**
 * The reading menu's progress slider was let go at progress: the book jumps to that page (page
 * mode) or to that share of the book (progress / 10000), and the menu shows where it landed.
 */
class SeekChangeListener implements CloudTableSchema {
    final BookBrowserFragment fragment;
    final String startPosition;
    final boolean isPositionByPage;

    SeekChangeListener(BookBrowserFragment fragment, String startPosition, boolean isPositionByPage) {
        this.fragment = fragment;
        this.startPosition = startPosition;
        this.isPositionByPage = isPositionByPage;
    }

    @Override
    public void onSeekChanged(View view, int progress) {
        gotoProgress(fragment, isPositionByPage, progress);
    }

    static void gotoProgress(BookBrowserFragment fragment, boolean byPage, int progress) {
        if (fragment.layoutCore == null) {
            return;
        }
        if (byPage) {
            fragment.layoutCore.onGotoPage(progress);
        } else {
            fragment.layoutCore.onGotoPercent(progress / 10000.0F);
        }
        if (fragment.readMenuBar != null && fragment.readMenuBar.isShown()) {
            fragment.readMenuBar.refreshChapUI();
        }
    }
}
