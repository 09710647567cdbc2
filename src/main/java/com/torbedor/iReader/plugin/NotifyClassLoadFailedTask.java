package com.torbedor.iReader.plugin;

/**
 * The main class could not be loaded: failure, then the end of the load.
 */
class NotifyClassLoadFailedTask implements Runnable {
    final LocalPlugin plugin;
    final PluginLoadListener callback;

    NotifyClassLoadFailedTask(LocalPlugin plugin, PluginLoadListener callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onLoadFailed();
        callback.onFinish();
    }
}
