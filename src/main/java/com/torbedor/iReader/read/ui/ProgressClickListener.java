package com.torbedor.iReader.read.ui;

import android.view.View;
import com.torbedor.iReader.JNI.core;

/**
 * The progress window's buttons, told apart by their tags: "Pre" and "Next" go to the start of
 * the previous or next chapter, "Reset" back to where the reader stood when the window opened.
 */
class ProgressClickListener implements View.OnClickListener {

    final BookBrowserFragment fragment;
    final String startPosition;

    ProgressClickListener(BookBrowserFragment fragment, String startPosition) {
        this.fragment = fragment;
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
            if (chapter <= 0) {
                fragment.showFirstPageTip();
                return;
            }
            fragment.layoutCore.onGotoPosition(core.createPosition(chapter - 1, 0, false));
        } else if ("Next".equals(tag)) {
            fragment.layoutCore.onGotoPosition(core.createPosition(chapter + 1, 0, false));
        } else if ("Reset".equals(tag)) {
            fragment.layoutCore.onGotoPosition(startPosition);
        } else {
            return;
        }
        fragment.scheduleRefresh();
    }
}
