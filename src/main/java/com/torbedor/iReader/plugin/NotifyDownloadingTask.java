package com.torbedor.iReader.plugin;

/**
 * Tells the callback the load ended early because a download is still running.
 */
class NotifyDownloadingTask implements Runnable {
    final PluginLoadTask task;

    NotifyDownloadingTask(PluginLoadTask task2) {
        this.task = task2;
    }

    @Override
    public void run() {
        this.task.callback.onFinish();
    }
}
