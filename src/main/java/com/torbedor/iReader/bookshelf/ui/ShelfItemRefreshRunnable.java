package com.torbedor.iReader.bookshelf.ui;

/** The pressed item has been drawn: the grid is drawn again. */
class ShelfItemRefreshRunnable implements Runnable {
    final ShelfItemActionListener listener;

    ShelfItemRefreshRunnable(ShelfItemActionListener actionListener) {
        this.listener = actionListener;
    }

    @Override
    public void run() {
        listener.shelf.invalidate();
    }
}
