/*
 * Runs on the handler it was posted to and passes its stored string to the adapter's
 * removeItemsByIndex, which reads it as comma-separated positions.
 */
package com.torbedor.iReader.cloud3.ui;

/**
 * 删除书回调
 */
class RemoveBookRunnable implements Runnable {
    private final DeleteResultListener2 owner;
    private final String bookId;

    RemoveBookRunnable(DeleteResultListener2 deleteResultListener2, String bookId2) {
        owner = deleteResultListener2;
        bookId = bookId2;
    }

    @Override
    public void run() {
        owner.owner.removeItemsByIndex(bookId);
    }
}
