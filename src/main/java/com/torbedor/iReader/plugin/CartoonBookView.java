package com.torbedor.iReader.plugin;

/**
 * Asked by PluginManager.init whether the installed page plug-ins are loaded at start.
 */
public final class CartoonBookView {

    private CartoonBookView() {
    }

    public static boolean shouldLoadPlugins() {
        return PluginFlags.isEnabled();
    }
}
