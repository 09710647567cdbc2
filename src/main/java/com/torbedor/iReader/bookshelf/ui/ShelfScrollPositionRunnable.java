/*
 * Works out a screen point for the shelf, skipping all work while DialogManager shows a dialog. It
 * starts from the anchor view's screen location. With time sort and at least one grid child, it
 * instead uses the first cover's centre x and a y built from the grid and head positions. It then
 * adds the status-bar height unless the status bar is transparent.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.tools.Util;

import dialog.DialogManager;

class ShelfScrollPositionRunnable implements Runnable {
    final BookShelfFragment shelf;

    ShelfScrollPositionRunnable(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void run() {
        DialogManager dialogManager = DialogManager.getInstance();
        if (dialogManager.isShowing()) {
            return;
        }

        int[] location = BookShelfFragment.getScreenLocation(shelf, shelf.mAnchorView);
        boolean timeSort = BookSHUtil.isTimeSort();

        if (timeSort && shelf.mShelfGridView != null && shelf.mShelfGridView.getChildCount() > 0) {
            // The cast requires the grid's first child to be a BookImageView.
            BookImageView firstChild = (BookImageView) shelf.mShelfGridView.getChildAt(0);
            location[0] = BookShelfFragment.getCoverCenterX(shelf, firstChild);
            // y sums the grid's top and top padding, the head's top and the shelf and cover top
            // margins, less the head's current scroll.
            location[1] = shelf.mShelfGridView.getTop() + shelf.mShelfGridView.getPaddingTop() +
                    shelf.mHeadParent.getTop() + BookImageView.sShelfTopPadding + BookImageView
                    .sCoverTopMargin - shelf.mHeadParent.getScrollY();
        }

        location[1] += shelf.isTransparentStatusBarAble()
                ? 0 : Util.getStatusBarHeight();
    }
}
