package com.wellatro.ads;

import com.wellatro.ads.helper.LogUtils;

/**
 * Loads the SDK loaders by class name, so an SDK that is not built in is simply missing.
 */
final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * The class, or null for an empty or unknown name.
     */
    static Class classForName(String className) {
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * A new instance through the constructor with the given parameter types; null when it can't
     * be made.
     */
    static Object newInstance(Class clazz, Class[] parameterTypes, Object... args) {
        try {
            return clazz.getConstructor(parameterTypes).newInstance(args);
        } catch (Exception e) {
            LogUtils.e("can't create " + clazz.getName() + ": " + e);
            return null;
        }
    }
}
