package com.torbedor.iReader.bookshelf.ui;

/** The new folder's books have moved: the progress dialog goes and the shelf shows the folder. */
class FolderCreateFinishRunnable implements Runnable {
    final ShelfModeResetRunnable task;

    FolderCreateFinishRunnable(ShelfModeResetRunnable resetTask) {
        this.task = resetTask;
    }

    @Override
    public void run() {
        BookShelfFragment shelf = task.task.owner.shelf;
        if (shelf.mPendingDialog != null) {
            shelf.mPendingDialog.dismiss();
            shelf.mPendingDialog = null;
        }
        shelf.reloadShelf(true);
    }
}
