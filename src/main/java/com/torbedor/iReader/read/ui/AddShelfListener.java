package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * The "add to bookshelf?" dialog shown when leaving a serialized book that is not on the shelf:
 * confirm (EVENT_RIGHT) saves the book to the shelf and leaves, cancel (EVENT_LEFT) leaves without it; closing the
 * dialog otherwise keeps reading.
 */
class AddShelfListener implements IDefaultFooterListener {
    final BookBrowserFragment fragment;

    AddShelfListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int what, Object obj) {
        if (what == DefaultView.EVENT_RIGHT) {
            BookItem item = fragment.book == null ? null : fragment.book.getBookItem();
            if (item != null) {
                DBAdapter.getInstance().insertBook(item);
            }
            fragment.exitReader();
        } else if (what == DefaultView.EVENT_LEFT) {
            fragment.exitReader();
        }
    }
}
