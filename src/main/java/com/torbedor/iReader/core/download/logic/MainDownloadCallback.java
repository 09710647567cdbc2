package com.torbedor.iReader.core.download.logic;

/**
 * Hears the chapter download that runs: its size is recorded once known, its progress goes to the
 * listeners, a finished chapter leaves the queue and a failed one is marked and reported; either
 * way the next waiting task starts.
 */
class MainDownloadCallback implements DownloadResultCallback {
    private final BatchDownloaderManager manager;

    MainDownloadCallback(BatchDownloaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(DownloadTask task) {
        manager.updateTotalSize(task);
        manager.notifyProgress(task);
    }

    @Override
    public void onFinish(DownloadTask task) {
        manager.removeTask(task);
    }

    @Override
    public void onError(DownloadTask task, Exception e) {
        manager.onDownloadError(task.bookId, task.chapterId, task.bookType, e);
    }
}
