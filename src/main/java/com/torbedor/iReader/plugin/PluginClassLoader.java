package com.torbedor.iReader.plugin;

import java.util.ArrayList;

/**
 * Loader handed out by PluginContext. It resolves through the context's current dexLoader, so that
 * field must already be set. PluginManager's form (over the app's code path) resolves through the
 * page plug-ins added to it, in the order they were added.
 */
class PluginClassLoader extends ClassLoader {
    final PluginContext pluginContext;
    final String codePath;
    private final ArrayList<DexPathElement> elements = new ArrayList<DexPathElement>();

    PluginClassLoader(PluginContext pluginContext, ClassLoader parentClassLoader) {
        super(parentClassLoader);
        this.pluginContext = pluginContext;
        this.codePath = null;
    }

    PluginClassLoader(String codePath, ClassLoader parentClassLoader) {
        super(parentClassLoader);
        this.pluginContext = null;
        this.codePath = codePath;
    }

    synchronized void addPlugin(String id, String apkPath, String libPath, String pathInfo) {
        elements.add(new DexPathElement(id, apkPath, libPath, pathInfo, getParent()));
    }

    synchronized void removePlugin(String id) {
        for (int i = elements.size() - 1; i >= 0; i--) {
            if (elements.get(i).pluginId.equals(id)) {
                elements.remove(i);
            }
        }
    }

    synchronized DexPathElement[] getDexElements() {
        return elements.toArray(new DexPathElement[elements.size()]);
    }

    private Class<?> findInPlugins(String className) {
        for (DexPathElement element : getDexElements()) {
            Class<?> clazz = element.getLoader().loadClass(className);
            if (clazz != null) {
                return clazz;
            }
        }
        return null;
    }

    // Plugin classes are looked up first, the parent loader only as a fallback
    @Override
    public Class<?> loadClass(String className) throws ClassNotFoundException {
        Class<?> clazz = this.pluginContext != null ? this.pluginContext.dexLoader.loadClass(className) : findInPlugins(className);
        if (clazz == null) {
            clazz = getParent().loadClass(className);
        }
        if (clazz != null) {
            return clazz;
        }
        throw new ClassNotFoundException(className);
    }
}
