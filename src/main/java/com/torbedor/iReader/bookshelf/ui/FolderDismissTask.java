package com.torbedor.iReader.bookshelf.ui;

/** The book dropped in an opened folder has settled: the folder ends the drag. */
class FolderDismissTask implements Runnable {
    final FolderDismissListener listener;

    FolderDismissTask(FolderDismissListener dismissListener) {
        this.listener = dismissListener;
    }

    @Override
    public void run() {
        listener.folder.onDropSettled();
    }
}
