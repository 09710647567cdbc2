/*
 * Posted by PluginLoadTask when the plugin's download status stops the load; it only reports
 * onFinish.
 */
package com.torbedor.iReader.plugin;

class NotifyDownloadingTask implements Runnable {
    final PluginLoadTask task;

    NotifyDownloadingTask(PluginLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onFinish();
    }
}
