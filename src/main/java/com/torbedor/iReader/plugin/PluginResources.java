/*
 * A Resources subclass with no overrides; its constructor passes the asset manager, display
 * metrics and configuration straight to Resources.
 */
package com.torbedor.iReader.plugin;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class PluginResources extends Resources {
    public PluginResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }
}
