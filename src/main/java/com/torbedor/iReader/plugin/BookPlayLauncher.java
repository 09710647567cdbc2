package com.torbedor.iReader.plugin;

import java.util.ArrayList;

/**
 * The hot-fix loader that PluginManager splices in as the parent of the app's class loader: the
 * app's loader asks it first, so a class that a hot-fix package holds wins over the app's own.
 * The framework (its own parent) comes first; classes the hot-fix code uses from the app resolve
 * through the app's loader (setBaseClassLoader).
 */
public class BookPlayLauncher extends ClassLoader {
    private final ArrayList<String[]> dexPaths = new ArrayList<String[]>();
    private final ArrayList<String> pathInfos;
    private final ArrayList<PluginDexClassLoader> loaders = new ArrayList<PluginDexClassLoader>();
    private final String dexCacheDir;
    private ClassLoader baseClassLoader;

    public BookPlayLauncher(String apkPath, String dexCacheDir, String libPath, ArrayList<String> pathInfos, ClassLoader parent) {
        super(parent);
        this.dexCacheDir = dexCacheDir;
        this.pathInfos = pathInfos == null ? new ArrayList<String>() : pathInfos;
        dexPaths.add(new String[]{apkPath, libPath});
    }

    public void setBaseClassLoader(ClassLoader baseClassLoader) {
        this.baseClassLoader = baseClassLoader;
    }

    public synchronized void addDexPath(String apkPath, String libPath, String pathInfo) {
        dexPaths.add(new String[]{apkPath, libPath});
        pathInfos.add(pathInfo);
    }

    private synchronized ArrayList<PluginDexClassLoader> getLoaders() {
        ClassLoader parent = baseClassLoader != null ? baseClassLoader : getParent();
        for (int i = loaders.size(); i < dexPaths.size(); i++) {
            String[] path = dexPaths.get(i);
            String info = i < pathInfos.size() ? pathInfos.get(i) : "";
            loaders.add(new PluginDexClassLoader("hotfix_class", path[0], dexCacheDir, path[1], info, parent));
        }
        return new ArrayList<PluginDexClassLoader>(loaders);
    }

    @Override
    protected Class<?> findClass(String className) throws ClassNotFoundException {
        for (PluginDexClassLoader loader : getLoaders()) {
            Class<?> clazz = loader.loadClass(className);
            if (clazz != null) {
                return clazz;
            }
        }
        throw new ClassNotFoundException(className);
    }
}
