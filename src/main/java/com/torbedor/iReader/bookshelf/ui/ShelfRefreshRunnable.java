/*
 * Finishes a selection update. It dismisses and clears any pending dialog, stores the selection
 * through BookshelfSync with the type and flag it was built with, then redraws the shelf adapter
 * if one exists.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.cloudsync.BookshelfSync;

class ShelfRefreshRunnable implements Runnable {
    final int refreshType;

    final boolean refreshFlag;

    final BookShelfFragment shelf;

    ShelfRefreshRunnable(BookShelfFragment fragment, int refreshTypeVal, boolean refreshFlagVal) {
        this.shelf = fragment;
        this.refreshType = refreshTypeVal;
        this.refreshFlag = refreshFlagVal;
    }

    @Override
    public void run() {
        if (shelf.mPendingDialog != null) {
            shelf.mPendingDialog.dismiss();
            // Nulled after dismiss so a later run, or other code that tests the field, does not
            // dismiss the same dialog twice.
            shelf.mPendingDialog = null;
        }

        BookshelfSync.getInstance().setBookSelected(refreshType, refreshFlag);
        if (shelf.mShelfAdapter != null) {
            shelf.mShelfAdapter.notifyDataSetChanged();
        }
    }
}
