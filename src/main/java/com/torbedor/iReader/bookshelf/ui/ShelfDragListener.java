/*
 * After a drag ends, lets the fragment finish the drag. Then, only when a folder view exists, is
 * shown and the drag was not cancelled, it moves the dragged book out of that folder, passing
 * false.
 */
package com.torbedor.iReader.bookshelf.ui;

import shelfcallback.ShelfDragCallback;
import model.BookItemInfo;

class ShelfDragListener implements ShelfDragCallback {
    final BookShelfFragment shelf;
    ShelfDragListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onDragFinished(BookItemInfo bookInfo, BookDragView dragView) {
        shelf.onDragEnd();
        if (shelf.mFolderView != null && shelf.mFolderView.isShown() && !shelf.mDragCancelled) {
            BookShelfFragment.moveBookOutOfFolder(shelf, bookInfo, dragView, false);
        }
    }
}
