package com.torbedor.iReader.bookshelf.ui;

/** After the menu put the dragged book back: the drag ends once the grid has shown it. */
class ShelfMenuRefreshRunnable implements Runnable {
    final ShelfMenuActionListener listener;

    ShelfMenuRefreshRunnable(ShelfMenuActionListener menuListener) {
        this.listener = menuListener;
    }

    @Override
    public void run() {
        listener.shelf.onDragCancelled();
    }
}
