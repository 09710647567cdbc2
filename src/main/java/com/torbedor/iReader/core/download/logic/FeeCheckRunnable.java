package com.torbedor.iReader.core.download.logic;

/**
 * Mobile data accepted: the task's chapter fee is asked for (as a download started by hand).
 */
class FeeCheckRunnable implements Runnable {
    private final BatchDownloaderManager manager;
    private final DownloadTask task;

    FeeCheckRunnable(BatchDownloaderManager manager, DownloadTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        task.getFeeRequester().requestChapterFee(false, task.chapterId, "down", 5, manager.feeCallback);
    }
}
