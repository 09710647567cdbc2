package com.torbedor.iReader.bookshelf.ui;

/** On the main thread after books were moved out of their folders: the shelf shows them at its top. */
class MovedToShelfRunnable implements Runnable {
    final ShelfClassMoveTask task;
    final int count;

    MovedToShelfRunnable(ShelfClassMoveTask task, int count) {
        this.task = task;
        this.count = count;
    }

    @Override
    public void run() {
        task.shelfFragment.setDisplayMode(BookShelfFragment.DisplayMode.Normal, null, null);
        if (task.callback != null) {
            task.callback.run();
        }
    }
}
