/*
 * Posted when the install check fails; it reports onLoadFailed and then onFinish, in that order,
 * on the handler's thread.
 */
package com.torbedor.iReader.plugin;

class NotifyLoadFailedTask implements Runnable {
    final PluginLoadTask task;

    NotifyLoadFailedTask(PluginLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onLoadFailed();
        this.task.callback.onFinish();
    }
}
