package com.torbedor.iReader.plugin;

/**
 * Hears, on the main thread, how loading a local plug-in (LocalPlugin.installInBackground) goes.
 * onFinish ends every load that is not waiting for a download.
 */
public interface PluginLoadListener {

    /** The plug-in is installed from its package now. */
    void onInstallStart();

    /** The plug-in's main class is loaded. */
    void onLoaded(Class<?> mainClass);

    /** The plug-in is not installed, or its main class can't be loaded. */
    void onLoadFailed();

    /** The plug-in does not run with this host's version. */
    void onIncompatible();

    /** Loading waits for wifi (the user did not allow the mobile network). */
    void onWifiRequired();

    void onFinish();
}
