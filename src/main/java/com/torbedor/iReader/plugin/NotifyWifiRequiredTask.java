package com.torbedor.iReader.plugin;

/**
 * The plug-in's class is not loaded on the mobile network: the listener is told to ask for wifi, then the load ends.
 */
class NotifyWifiRequiredTask implements Runnable {
    final PluginLoadTask task;

    NotifyWifiRequiredTask(PluginLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onWifiRequired();
        this.task.callback.onFinish();
    }
}
