package com.torbedor.iReader.core.download.logic;

import java.util.List;

/**
 * Mobile data accepted: the tasks are queued.
 */
class ListCheckRunnable implements Runnable {
    private final BatchDownloaderManager manager;
    private final List<DownloadTask> taskList;

    ListCheckRunnable(BatchDownloaderManager manager, List<DownloadTask> taskList) {
        this.manager = manager;
        this.taskList = taskList;
    }

    @Override
    public void run() {
        manager.enqueueTasks(taskList);
    }
}
