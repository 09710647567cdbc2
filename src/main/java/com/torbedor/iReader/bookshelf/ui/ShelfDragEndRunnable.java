package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

import app.cloudsync.BookshelfSync;

class ShelfDragEndRunnable implements Runnable {
    final ViewGridBookShelf shelf;

    final BookImageView view;

    ShelfDragEndRunnable(ViewGridBookShelf viewGridBookShelf, BookImageView bookImageView) {
        this.shelf = viewGridBookShelf;
        this.view = bookImageView;
    }

    @Override
    public void run() {
        // The shelf's items are read again before clearing the drag flags and notifying the listener.
        // The pre-draw listener then runs once the next frame is laid out.
        if (this.shelf.dragBookItem != null) {
            BookshelfSync.getInstance().invalidate();
        }
        this.view.dragging = false;
        this.view.dropTarget = false;
        if (this.shelf.shelfListener != null) {
            this.shelf.shelfListener.onShelfChanged(-100);
        }
        this.shelf.onDragEnded();
        ViewTreeObserver ob = this.shelf.getViewTreeObserver();
        ob.addOnPreDrawListener(new ShelfDragEndPreDrawListener(this, ob));
    }
}
