/*
 * Plugin class loader that lets selected classes bypass RePlugin's own lookup. loadClass asks
 * romClsInterceptor first. For a claimed name it tries the original loader mOrig, and if that
 * throws or yields null it falls back to RePluginClassLoader's normal loading.
 */
package com.wellatro.news.replugin;

import android.text.TextUtils;

import com.qihoo360.replugin.RePluginClassLoader;
import com.wellatro.news.util.RomUtil;

public class ExternRePluginClassLoader extends RePluginClassLoader {

    private static final String TAG = "ExternRePlugin";
    private final ClassLoader mOrig;

    public ExternRePluginClassLoader(ClassLoader parent,
                                     ClassLoader orig) {
        super(parent, orig);
        this.mOrig = orig;
    }

    @Override
    protected Class<?> loadClass(final String className, boolean resolve) throws ClassNotFoundException {

        //custom interceptors, for special classes
        if (romClsInterceptor(className, resolve)) {
            try {
                // Any Throwable, including ClassNotFoundException, is printed and swallowed so the
                // superclass still gets its turn.
                Class<?> clazz = mOrig.loadClass(className);
                if (clazz != null) {
                    return clazz;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return super.loadClass(className, resolve);
    }


    /**
     * 专用类的拦截器
     */
    private boolean romClsInterceptor(final String className, boolean resolve) {

        // This returns true only when RomUtil.isHuawei() holds and the name starts with
        // com.huawei.hms. Empty names and every other ROM give false.
        if (!TextUtils.isEmpty(className)) {

            //huawei interceptor , class name start with specification
            if (RomUtil.isHuawei()) {
                final String PREFIX = "com.huawei.hms";
                return className.startsWith(PREFIX);
            }

            if (RomUtil.isXiaomi()) {
                return false;
            }

            RomUtil.isOppo();
        }
        return false;
    }
}
