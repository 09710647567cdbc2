// Stand-in for RePlugin's RePluginClassLoader, the host's class loader: classes come from the
// parent first, then from the original application loader.
package com.qihoo360.replugin;

public class RePluginClassLoader extends ClassLoader {
    private final ClassLoader mOrig;

    public RePluginClassLoader(ClassLoader parent, ClassLoader orig) {
        super(parent);
        mOrig = orig;
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        try {
            return super.loadClass(className, resolve);
        } catch (ClassNotFoundException e) {
            return mOrig.loadClass(className);
        }
    }
}
