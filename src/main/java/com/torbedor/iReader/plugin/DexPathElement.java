package com.torbedor.iReader.plugin;

/**
 * One plug-in package on the app's PluginClassLoader. Its dex is opened on first use;
 * preload() opens it ahead of time.
 */
public class DexPathElement {
    public final String pluginId;
    final String apkPath;
    final String libPath;
    final String pathInfo;
    private final ClassLoader parent;
    private PluginDexClassLoader loader;

    DexPathElement(String pluginId, String apkPath, String libPath, String pathInfo, ClassLoader parent) {
        this.pluginId = pluginId;
        this.apkPath = apkPath;
        this.libPath = libPath;
        this.pathInfo = pathInfo;
        this.parent = parent;
    }

    synchronized PluginDexClassLoader getLoader() {
        if (loader == null) {
            loader = new PluginDexClassLoader(pluginId, apkPath, PluginUtil.getDexCacheParentDirectPath(pluginId), libPath, pathInfo, parent);
        }
        return loader;
    }

    public void preload() {
        getLoader();
    }
}
