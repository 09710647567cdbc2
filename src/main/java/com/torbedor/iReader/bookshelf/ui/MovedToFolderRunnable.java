package com.torbedor.iReader.bookshelf.ui;

/** On the main thread after books were moved into a folder: the shelf shows them there. */
class MovedToFolderRunnable implements Runnable {
    final ShelfClassMoveTask task;
    final int count;

    MovedToFolderRunnable(ShelfClassMoveTask task, int count) {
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
