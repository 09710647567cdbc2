/*
 * Routes drag events from the drag callback to the shelf. Action 1 handles a drag move and action
 * 2 finishes the drag; other actions are ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.MotionEvent;

import shelf.ShelfDragCallback;

class ShelfDragEventListener implements ShelfDragCallback {
    final ViewGridBookShelf shelf;

    ShelfDragEventListener(ViewGridBookShelf viewGridBookShelf) {
        this.shelf = viewGridBookShelf;
    }

    @Override
    public void onDragEvent(int action, MotionEvent event) {
        switch (action) {
            case 1:
                ViewGridBookShelf.handleDragMove(this.shelf, event);
                break;
            case 2:
                this.shelf.finishDrag();
                break;
        }
    }
}
