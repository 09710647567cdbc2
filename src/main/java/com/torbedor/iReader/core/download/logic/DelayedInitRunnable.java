package com.torbedor.iReader.core.download.logic;

/**
 * A while after start-up, the tasks left unfinished by the last run go on (over mobile data only
 * once the user accepts it).
 */
class DelayedInitRunnable implements Runnable {
    private final BatchDownloaderManager manager;

    DelayedInitRunnable(BatchDownloaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.restartDownloadListWithCheckNetwork(true);
    }
}
