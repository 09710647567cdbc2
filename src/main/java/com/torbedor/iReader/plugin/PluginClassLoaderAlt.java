/*
 * Class loader built by PluginContext.createClassLoader. It asks the context's dexLoader first and
 * falls back to the parent only when that returns null. It has no form without a context, so
 * dexLoader must be set before any lookup.
 */
package com.torbedor.iReader.plugin;

class PluginClassLoaderAlt extends ClassLoader {
    final PluginContext pluginContext;

    PluginClassLoaderAlt(PluginContext pluginContext, ClassLoader parentClassLoader) {
        super(parentClassLoader);
        this.pluginContext = pluginContext;
    }

    @Override
    public Class<?> loadClass(String className) throws ClassNotFoundException {
        Class<?> clazz = this.pluginContext.dexLoader.loadClass(className);
        if (clazz == null) {
            clazz = getParent().loadClass(className);
        }
        if (clazz != null) {
            return clazz;
        }
        // Reached only when both lookups return null rather than throwing.
        throw new ClassNotFoundException(className);
    }
}
