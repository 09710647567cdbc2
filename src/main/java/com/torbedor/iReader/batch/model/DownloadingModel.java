package com.torbedor.iReader.batch.model;

/**
 * Model of a "downloading" list (one book kind): loads the running tasks, acts on one task or on
 * all of them, and follows the page's lifecycle. T is the row type the list shows.
 */
public abstract class DownloadingModel<T> {

    /** Loads the running tasks; the result goes to the model's listener on the main thread. */
    public abstract void loadDownloadingList();

    public abstract boolean isNoRunningTasks();

    public abstract int getNoneFinishTaskCount();

    /** Removes one unfinished task. */
    public abstract void onClearDownload(T item);

    public abstract void clearAllRunningTasks();

    public abstract void restartDownload(T item);

    /** Asks for the fee of a task that stopped for payment. */
    public abstract void loadFee(T item);

    public abstract void stopDownload(T item);

    public abstract void onStartAllTasks();

    public abstract void onPauseAllTasks();

    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops whatever the model registered; called when the page goes away. */
    public void onDestroy() {
    }
}
