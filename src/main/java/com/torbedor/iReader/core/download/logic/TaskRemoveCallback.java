package com.torbedor.iReader.core.download.logic;

/**
 * A finished task's leftovers (its book's unfinished files) are gone: the batch screens are told
 * to query the chapters' assets again, now that one more chapter is on the device.
 */
class TaskRemoveCallback implements Runnable {
    private final BatchDownloaderManager manager;
    private final DownloadTask task;

    TaskRemoveCallback(BatchDownloaderManager manager, DownloadTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        if (task.mDownloadInfo.state == 4) {
            manager.sendQueryAssetBroadcast();
        }
    }
}
