/*
 * Reports the plugin feature as on: isEnabled returns true on every call.
 */
package com.torbedor.iReader.plugin;

public class PluginFlags {
    public static boolean isEnabled() {
        return true;
    }
}
