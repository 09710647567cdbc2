/*
 * Answers a shelf refresh callback by reloading the fragment's shelf with true, with no checks or
 * state of its own.
 */
package com.torbedor.iReader.bookshelf.ui;

import shelfcallback.ShelfRefreshCallback;

class ShelfRefreshListener implements ShelfRefreshCallback {
    final BookShelfFragment shelf;

    ShelfRefreshListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onShelfRefresh() {
        shelf.reloadShelf(true);
    }
}
