/*
 * Handles clicks on the folder view and the class view. A folder click closes the folder menu if
 * it is visible, and otherwise closes the folder view if it is shown. A class-view click hides the
 * class dialog only when that view exists and is shown; any other view is ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import shelfcallback.ShelfViewClickCallback;

class ShelfViewClickListener implements ShelfViewClickCallback {
    final BookShelfFragment shelf;

    ShelfViewClickListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onViewClick(View clickedView) {
        if (clickedView == shelf.mFolderView) {
            // mFolderMenuView is read without a null check, so it must exist whenever this branch
            // runs.
            if (shelf.mFolderMenuView.getVisibility() == View.VISIBLE) {
                shelf.hideFolderMenu();
                return;
            }

            if (shelf.mFolderView != null) {
                if (shelf.mFolderView.isShown()) {
                    BookShelfFragment.closeFolderView(shelf, null, null);
                }
                return;
            }
        } else if (clickedView == shelf.mClassView) {
            if (shelf.mClassView == null || !shelf.mClassView.isShown()) {
                return;
            }

            BookShelfFragment.setClassDialogShown(shelf, false, null);
        }
    }
}
