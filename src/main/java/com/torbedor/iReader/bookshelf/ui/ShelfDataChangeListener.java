/*
 * Refreshes the shelf whenever the state holder reports a data change; the change level is
 * ignored, so every level triggers the same refreshShelf call.
 */
package com.torbedor.iReader.bookshelf.ui;

class ShelfDataChangeListener implements BookShelfStateHolder.ShelfChangeCallback {
    final BookShelfFragment shelf;
    ShelfDataChangeListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onDataChanged(int changeLevel) {
        shelf.refreshShelf();
    }
}
