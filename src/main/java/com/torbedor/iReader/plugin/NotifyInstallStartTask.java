/*
 * Posted by PluginLoadTask before it checks an unloaded plugin's install; it reports
 * onInstallStart to the listener.
 */
package com.torbedor.iReader.plugin;

class NotifyInstallStartTask implements Runnable {
    final PluginLoadTask task;

    NotifyInstallStartTask(PluginLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onInstallStart();
    }
}
