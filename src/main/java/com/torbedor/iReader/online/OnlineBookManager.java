package com.torbedor.iReader.online;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.ChapterBook;

/**
 * Which store books are read online: a chapter book on the shelf fetches its chapters from the
 * store as they are read.
 */
public final class OnlineBookManager {

    private static final OnlineBookManager INSTANCE = new OnlineBookManager();

    private OnlineBookManager() {
    }

    public static OnlineBookManager getInstance() {
        return INSTANCE;
    }

    public boolean isOnlineBook(int bookId) {
        BookItem item = bookId > 0 ? DBAdapter.getInstance().queryBookID(bookId) : null;
        return item != null && item.mType == ChapterBook.TYPE;
    }
}
