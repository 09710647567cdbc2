package com.torbedor.iReader.plugin;

/**
 * Loader handed out by PluginContext. It resolves through the context's current dexLoader, so that
 * field must already be set.
 */
class PluginClassLoader extends ClassLoader {
    final PluginContext pluginContext;

    PluginClassLoader(PluginContext pluginContext, ClassLoader parentClassLoader) {
        super(parentClassLoader);
        this.pluginContext = pluginContext;
    }

    // Plugin classes are looked up first, the parent loader only as a fallback
    @Override
    public Class<?> loadClass(String className) throws ClassNotFoundException {
        Class<?> clazz = this.pluginContext.dexLoader.loadClass(className);
        if (clazz == null) {
            clazz = getParent().loadClass(className);
        }
        if (clazz != null) {
            return clazz;
        }
        throw new ClassNotFoundException(className);
    }
}
