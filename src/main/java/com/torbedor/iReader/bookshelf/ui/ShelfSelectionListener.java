/*
 * Passes each selection change, with the selected count and whether all books are selected, to the
 * fragment's static helper that shows the count.
 */
package com.torbedor.iReader.bookshelf.ui;

class ShelfSelectionListener implements BookShelfGridAdapter.ShelfSelectionCallback {
    final BookShelfFragment shelf;
    ShelfSelectionListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onSelectionChanged(int count, boolean isSelectedAll) {
        BookShelfFragment.showSelectedCount(shelf, count, isSelectedAll);
    }
}
