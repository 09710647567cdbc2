/*
 * Closes the fragment's book-detail dialog when the detail pager reports a dismissal, by calling
 * dismiss on the fragment's shared mBookDetailDialog field.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.bookshelf.ui.bookDetail.BookDetailPagerAdapter;

class BookDetailDismissListener implements BookDetailPagerAdapter.BookDetailDismissCallback {
    final BookShelfFragment shelf;
    BookDetailDismissListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onDetailDismissed() {
        shelf.mBookDetailDialog.dismiss();
    }
}
