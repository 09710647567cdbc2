/*
 * Item callback for a shelf cell. On action 1, it detaches itself from the touched cell and posts
 * a refresh through the application handler. Action 2 and any other action do nothing.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.IreaderApplication;

import shelf.ShelfItemCallback;

class ShelfItemActionListener implements ShelfItemCallback {
    final ViewGridBookShelf shelf;

    ShelfItemActionListener(ViewGridBookShelf viewGridBookShelf) {
        this.shelf = viewGridBookShelf;
    }

    @Override
    public void onItemAction(int action) {
        switch (action) {
            case 1:
                BookImageView v = (BookImageView) this.shelf.getChildAt(this.shelf.downPosition - this.shelf.getFirstVisiblePosition());
                if (v != null) {
                    // Detaching the callback stops the same cell from reporting the action again
                    // before the refresh runs.
                    v.setItemCallback((ShelfItemCallback) null);
                }
                // Posting runs the refresh after the current event has been handled, not inside
                // it.
                IreaderApplication.getInstance().getHandler().post(new ShelfItemRefreshRunnable(this));
                break;
            case 2:
                break;
        }
    }
}
