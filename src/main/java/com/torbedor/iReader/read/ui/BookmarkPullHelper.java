package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.read.Book.BookModel;

/**
 * The page pulled down to show the bookmark under it: reset puts the page back, sliding over
 * 200 ms (mode 1) or at once (any other mode).
 */
class BookmarkPullHelper {
    final Activity_BookBrowser_TXT activity;
    final BookView bookView;
    final HighLighter highLighter;
    final LayoutCore layoutCore;
    final BookModel book;

    BookmarkPullHelper(Activity_BookBrowser_TXT activity, BookView bookView, HighLighter highLighter, LayoutCore layoutCore,
                       BookModel book) {
        this.activity = activity;
        this.bookView = bookView;
        this.highLighter = highLighter;
        this.layoutCore = layoutCore;
        this.book = book;
    }

    void reset(int mode) {
        if (bookView == null) {
            return;
        }
        bookView.animate().cancel();
        if (mode == 1) {
            bookView.animate().translationY(0).setDuration(200).start();
        } else {
            bookView.setTranslationY(0);
        }
    }
}
