package com.wellatro.news.util;

import android.os.IBinder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches hidden framework members by reflection. Every call gives null (or does nothing) when the
 * member is not there, and logs why.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtils.printStackTrace(e);
            return null;
        }
    }

    public static Object invokeStaticMethod(String className, String methodName, Class[] parameterTypes, Object... args) {
        return invokeStaticMethod(ReflectUtil.class.getClassLoader(), className, methodName, parameterTypes, args);
    }

    public static Object invokeStaticMethod(ClassLoader loader, String className, String methodName, Class[] parameterTypes, Object... args) {
        try {
            Class<?> clazz = Class.forName(className, true, loader);
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes == null ? new Class[0] : parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            return null;
        }
    }

    public static Object invokeMethod(Object target, String methodName, Class[] parameterTypes, Object... args) {
        if (target == null) {
            return null;
        }
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(methodName, parameterTypes == null ? new Class[0] : parameterTypes);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
                return null;
            }
        }
        return null;
    }

    private static Field findField(Object target, String fieldName) {
        for (Class<?> clazz = target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** The value of a field of the object or of its superclasses. */
    public static Object getFieldValue(Object target, String fieldName) {
        if (target == null) {
            return null;
        }
        Field field = findField(target, fieldName);
        try {
            return field == null ? null : field.get(target);
        } catch (IllegalAccessException e) {
            LogUtils.printStackTrace(e);
            return null;
        }
    }

    public static void setFieldValue(Object target, String fieldName, Object value) {
        if (target == null) {
            return;
        }
        Field field = findField(target, fieldName);
        try {
            if (field != null) {
                field.set(target, value);
            }
        } catch (IllegalAccessException e) {
            LogUtils.printStackTrace(e);
        }
    }

    /** The proxy of a system service: the given Stub class's asInterface over the binder. */
    public static Object stubAsInterface(String stubClassName, IBinder binder) {
        return invokeStaticMethod(stubClassName, "asInterface", new Class[]{IBinder.class}, binder);
    }

    /** The framework's list of system services. */
    public static final class ServiceManager {
        private ServiceManager() {
        }

        public static IBinder getService(String name) {
            return (IBinder) invokeStaticMethod("android.os.ServiceManager", "getService", new Class[]{String.class}, name);
        }
    }
}
