/*
 * Shows the new class name as the shelf title whenever the title callback fires, through the
 * fragment's static showClassTitle helper.
 */
package com.torbedor.iReader.bookshelf.ui;

import shelfcallback.ShelfTitleCallback;

class ShelfTitleListener implements ShelfTitleCallback {
    final BookShelfFragment shelf;
    ShelfTitleListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onTitleChanged(String className) {
        BookShelfFragment.showClassTitle(shelf, className);
    }
}
