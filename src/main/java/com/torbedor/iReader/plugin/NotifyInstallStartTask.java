package com.torbedor.iReader.plugin;

/**
 * Posted to the main thread just before the install check runs.
 */
class NotifyInstallStartTask implements Runnable {
    final PluginLoadTask task;

    NotifyInstallStartTask(PluginLoadTask task2) {
        this.task = task2;
    }

    @Override
    public void run() {
        this.task.callback.onInstallStart();
    }
}
