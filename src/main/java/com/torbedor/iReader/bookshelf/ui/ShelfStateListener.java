/*
 * State callback that, on state 2, hands the shelf's pending drop target, if any, to
 * handlePendingTarget. Other states are ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import shelf.ShelfStateCallback;

class ShelfStateListener implements ShelfStateCallback {
    final ViewGridBookShelf shelf;

    ShelfStateListener(ViewGridBookShelf viewGridBookShelf) {
        this.shelf = viewGridBookShelf;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case 2:
                if (this.shelf.pendingTarget != null) {
                    this.shelf.handlePendingTarget(this.shelf.pendingTarget);
                }
                break;
        }
    }
}
