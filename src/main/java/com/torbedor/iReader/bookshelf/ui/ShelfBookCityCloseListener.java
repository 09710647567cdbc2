/*
 * When the book-city window closes, detaches and clears the fragment's bottom guide window so its
 * callback no longer points at the fragment, then lets the fragment run its own close handling.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.BookCityCloseCallback;

class ShelfBookCityCloseListener implements BookCityCloseCallback {
    final BookShelfFragment shelf;
    ShelfBookCityCloseListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onBookCityClosed() {
        if (shelf.mBottomGuideWindow != null) {
            shelf.mBottomGuideWindow.setCallback(null);
            shelf.mBottomGuideWindow = null;
        }
        shelf.onBookCityWindowClosed();
    }
}
