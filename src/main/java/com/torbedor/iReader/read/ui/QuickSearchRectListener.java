package com.torbedor.iReader.read.ui;

import android.graphics.Rect;
import com.torbedor.iReader.ui.window.WindowReadQuick;

/** The quick find bar's keyword is searched from the page on screen forward. */
class QuickSearchRectListener implements WindowReadQuick.SearchRectListener {

    final BookBrowserFragment fragment;
    final WindowReadQuick window;

    QuickSearchRectListener(BookBrowserFragment fragment, WindowReadQuick window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onSearchRect(String keyword, Rect windowRect) {
        if (fragment.searcher != null) {
            fragment.searcher.searchFromCurrentPosition(keyword, true);
        }
    }
}
