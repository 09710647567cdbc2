package com.torbedor.iReader.bookshelf.ui;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

import com.torbedor.iReader.read.Config.ConfigMgr;

import model.BookItemInfo;

/** Helpers of the bookshelf's order. */
public final class BookSHUtil {

    /** The shelf's sort type (the general config's RecentListSortType) that orders by reading time. */
    public static final int SORT_BY_TIME = 0;

    private BookSHUtil() {
    }

    /** Whether the shelf lists the books last read first; a book then read or added goes to the front. */
    public static boolean isTimeSort() {
        return ConfigMgr.getInstance().getGeneralConfig().mRecentListSortType == SORT_BY_TIME;
    }

    /** The height of the pull-down head above the shelf. */
    public static int getHeadHeight() {
        return Util.dipToPixel2(APP.getAppContext(), 120);
    }

    /** Fills what a book's cover shows: its title (its name, else its file's name). */
    public static void prepareBook(BookItemInfo book) {
        if (TextUtils.isEmpty(book.title)) {
            book.title = book.name;
        }
        if (TextUtils.isEmpty(book.title) && book.filePath != null) {
            book.title = book.filePath.substring(book.filePath.lastIndexOf('/') + 1);
        }
    }
}
