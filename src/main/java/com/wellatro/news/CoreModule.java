/*
 * Keeps process-wide static state: a public DEBUG flag and one IPluginCallback, which each
 * setPluginCallback call overwrites.
 */
package com.wellatro.news;

/**
 * wellatro core module
 */
public class CoreModule {

    public static boolean DEBUG;

    private static IPluginCallback pluginCallback;

    public static void setPluginCallback(IPluginCallback pluginCallback) {
        CoreModule.pluginCallback = pluginCallback;
    }

    public static IPluginCallback getPluginCallback() {
        return pluginCallback;
    }
}
