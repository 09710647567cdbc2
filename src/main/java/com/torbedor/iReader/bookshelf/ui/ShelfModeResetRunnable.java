/*
 * Second step of finishing folder creation: restores the shelf to Normal mode, then posts
 * FolderCreateFinishRunnable 300 ms later on the same fragment handler, reaching the fragment
 * through the task and its listener.
 */
package com.torbedor.iReader.bookshelf.ui;

class ShelfModeResetRunnable implements Runnable {
    final FolderCreateTask task;
    ShelfModeResetRunnable(FolderCreateTask folderTask) {
        this.task = folderTask;
    }

    @Override
    public void run() {
        task.owner.shelf.setDisplayMode(BookShelfFragment.DisplayMode.Normal, null, null);
        task.owner.shelf.getHandler().postDelayed(new FolderCreateFinishRunnable(this), 300L);
    }
}
