package com.torbedor.iReader.bookshelf.ui;

/** The book dropped on the shelf has settled: the shelf makes the chosen move and ends the drag. */
class GridShelfDismissTask implements Runnable {
    final GridShelfDismissListener listener;

    GridShelfDismissTask(GridShelfDismissListener dismissListener) {
        this.listener = dismissListener;
    }

    @Override
    public void run() {
        listener.shelf.onDropSettled();
    }
}
