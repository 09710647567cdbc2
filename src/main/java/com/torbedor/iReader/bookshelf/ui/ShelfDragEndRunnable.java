package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class ShelfDragEndRunnable implements Runnable {
    final ViewGridBookShelf shelf;

    final BookImageView view;

    ShelfDragEndRunnable(ViewGridBookShelf viewGridBookShelf, BookImageView bookImageView) {
        this.shelf = viewGridBookShelf;
        this.view = bookImageView;
    }

    @Override
    public void run() {
        // Saves the dragged item's data before clearing the drag flags and notifying the listener.
        // The pre-draw listener then runs once the next frame is laid out.
        if (this.shelf.dragItem != null) {
            ShelfDataManager.getInstance().update(Long.valueOf(this.shelf.dragItem.id));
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
