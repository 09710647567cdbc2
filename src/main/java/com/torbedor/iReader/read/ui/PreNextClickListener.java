package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.ui.window.WindowReadMenu;

/**
 * The reading menu's "Pre"/"Next" go to the start of the chapter before or after the one on
 * screen; "Reset" goes back to where the reader stood when the menu opened.
 */
class PreNextClickListener implements View.OnClickListener {
    final BookBrowserFragment fragment;
    final WindowReadMenu menuBar;
    final String startPosition;

    PreNextClickListener(BookBrowserFragment fragment, WindowReadMenu menuBar, String startPosition) {
        this.fragment = fragment;
        this.menuBar = menuBar;
        this.startPosition = startPosition;
    }

    @Override
    public void onClick(View v) {
        if (fragment.layoutCore == null) {
            return;
        }
        Object tag = v.getTag();
        int chapter = fragment.layoutCore.getChapIndexCur();
        if ("Pre".equals(tag)) {
            if (chapter > 0) {
                fragment.layoutCore.onGotoPosition(core.createPosition(chapter - 1, 0, false));
            }
        } else if ("Next".equals(tag)) {
            fragment.layoutCore.onGotoPosition(core.createPosition(chapter + 1, 0, false));
        } else if ("Reset".equals(tag)) {
            fragment.layoutCore.onGotoPosition(startPosition);
        }
        menuBar.refreshChapUI();
    }
}
