package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;

/**
 * The auto-buy mark of the shelf's books: a book whose chapters are bought by themselves as the
 * reader reaches them has its shelf record's auto-order set, which the book screen reads.
 */
public class AutoBuyState {

    private static final AutoBuyState INSTANCE = new AutoBuyState();

    public static AutoBuyState getInstance() {
        return INSTANCE;
    }

    /** Marks the shelf record of the book; a book not on the shelf has nothing to mark. */
    public void setAutoBuy(int bookId, boolean autoBuy) {
        BookItem item = DBAdapter.getInstance().queryBookID(bookId);
        if (item != null) {
            item.mAutoOrder = autoBuy ? 1 : 0;
            DBAdapter.getInstance().updateBook(item);
        }
    }
}
