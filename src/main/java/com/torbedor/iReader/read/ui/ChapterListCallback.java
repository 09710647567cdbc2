package com.torbedor.iReader.read.ui;

import java.util.ArrayList;

import app.chapterlist.BookInfo2;

/**
 * The magazine's issue list (MagazineVersionLoader) arrived: the magazine menu over the page
 * shows the new issues. A failure (no issue list) changes nothing.
 */
class ChapterListCallback implements app.chapterlist.ChapterListCallback {
    final BookBrowserFragment fragment;

    ChapterListCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChapterListParsed(String resultCode, int magazineId, BookInfo2 newestIssue, ArrayList<BookInfo2> issues,
                                    boolean isCached, String error, boolean hasUpdate) {
        if (issues != null && fragment.bookMenu != null) {
            fragment.bookMenu.refresh();
        }
    }
}
