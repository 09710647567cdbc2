package com.torbedor.iReader.plugin;

/**
 * The installed plug-in does not run with this host: the listener is told, then the load ends.
 */
class RechargeCallback implements Runnable {
    final PluginLoadTask task;

    RechargeCallback(PluginLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onIncompatible();
        this.task.callback.onFinish();
    }
}
