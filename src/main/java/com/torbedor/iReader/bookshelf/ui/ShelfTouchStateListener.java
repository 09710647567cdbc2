/*
 * Touch callback that forwards release and move events to the shelf, but only while a drag view
 * exists and is shown. Action 1 passes the release position and scroll time; action 2 forwards the
 * move.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.MotionEvent;

import shelf.ShelfTouchCallback;

class ShelfTouchStateListener implements ShelfTouchCallback {
    final ViewGridBookShelf shelf;

    ShelfTouchStateListener(ViewGridBookShelf viewGridBookShelf) {
        this.shelf = viewGridBookShelf;
    }

    @Override
    public void onTouchEvent(int action, MotionEvent event, float upY, long scrollTime) {
        switch (action) {
            case 1:
                // Without a visible drag view, both actions fall through and nothing happens.
                if (!(this.shelf.dragView == null || !this.shelf.dragView.isShown())) {
                    this.shelf.onDragRelease(event, upY, scrollTime);
                }
                break;
            case 2:
                if (!(this.shelf.dragView == null || !this.shelf.dragView.isShown())) {
                    this.shelf.onDragMove(event);
                    return;
                }
                break;
        }
    }
}
