package com.torbedor.iReader.read.ui;

import android.view.View;
import com.torbedor.iReader.ui.window.ListenerChangeSeek;

/**
 * The progress window's slider: jumps to the page index (by-page display) or to the percentage
 * (slider value out of 10000) it was left at.
 */
class ProgressSeekChangeListener implements ListenerChangeSeek {

    final BookBrowserFragment fragment;
    /** Where the reader stood when the window opened; the reset button goes back there. */
    final String startPosition;
    final boolean isPage;

    ProgressSeekChangeListener(BookBrowserFragment fragment, String startPosition, boolean isPage) {
        this.fragment = fragment;
        this.startPosition = startPosition;
        this.isPage = isPage;
    }

    @Override
    public void onChangeSeek(View view, int progress) {
        jump(fragment, progress, isPage);
    }

    static void jump(BookBrowserFragment fragment, int value, boolean isPage) {
        if (fragment.layoutCore == null) {
            return;
        }
        if (isPage) {
            fragment.layoutCore.onGotoPage(value);
        } else {
            fragment.layoutCore.onGotoPercent(value / 10000f);
        }
        fragment.scheduleRefresh();
    }
}
