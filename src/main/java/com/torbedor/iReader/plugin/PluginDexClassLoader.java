package com.torbedor.iReader.plugin;

import dalvik.system.DexClassLoader;

/**
 * The class loader over one plug-in package. loadClass answers only the package's own classes:
 * null, not an exception, when the package has no such class, so that its callers (PluginClassLoader)
 * go on to the host.
 */
public class PluginDexClassLoader extends DexClassLoader {
    public final String pluginId;
    public final String pathInfo;

    public PluginDexClassLoader(String pluginId, String apkPath, String dexCacheDir, String libPath, String pathInfo, ClassLoader parent) {
        super(apkPath, dexCacheDir, libPath, parent);
        this.pluginId = pluginId;
        this.pathInfo = pathInfo;
    }

    @Override
    public Class<?> loadClass(String className) {
        Class<?> clazz = findLoadedClass(className);
        if (clazz != null) {
            return clazz;
        }
        try {
            return findClass(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
