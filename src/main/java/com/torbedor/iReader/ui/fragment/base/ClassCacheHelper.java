package com.torbedor.iReader.ui.fragment.base;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Classes loaded by name once and kept, so plugin classes skip the class loader the next time. An
 * instance holds the page fragment made for a store channel, so the channel can release it.
 */
public final class ClassCacheHelper {
    private static final ConcurrentHashMap<String, Class<?>> CACHE = new ConcurrentHashMap<>();

    private final BaseFragment fragment;

    public ClassCacheHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    /** Forgets every kept class: a plug-in's class loader changed (PluginManager). */
    public static void clearCache() {
        CACHE.clear();
    }

    public static Class get(String name) {
        return name == null ? null : CACHE.get(name);
    }

    public static void put(String name, Class<?> clazz) {
        if (name != null && clazz != null) {
            CACHE.put(name, clazz);
        }
    }
}
