package com.torbedor.iReader.plugin;

/**
 * The main class is loaded: the listener gets it, then the load ends.
 */
class FeeChecker implements Runnable {
    final LocalPlugin plugin;
    final PluginLoadListener callback;
    final Class<?> clazz;

    FeeChecker(LocalPlugin plugin, PluginLoadListener callback, Class<?> clazz) {
        this.plugin = plugin;
        this.callback = callback;
        this.clazz = clazz;
    }

    @Override
    public void run() {
        callback.onLoaded(clazz);
        callback.onFinish();
    }
}
