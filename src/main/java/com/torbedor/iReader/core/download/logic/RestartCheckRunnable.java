package com.torbedor.iReader.core.download.logic;

/**
 * Mobile data accepted: every queued task is put back to wait and the queue runs again.
 */
class RestartCheckRunnable implements Runnable {
    private final BatchDownloaderManager manager;

    RestartCheckRunnable(BatchDownloaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.resumeAllTasks(false);
    }
}
