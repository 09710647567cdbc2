package com.wellatro.data;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the objects that hand data (device, push, location, skin, ...) from the app to its
 * libraries, keyed by the provider interface.
 */
public final class DataProviderManager {

    private static final ConcurrentHashMap<Class<?>, Object> providers = new ConcurrentHashMap<>();

    private DataProviderManager() {
    }

    /**
     * A later registration for the same interface replaces the earlier one.
     */
    public static <T> void register(Class<T> providerClass, T provider) {
        providers.put(providerClass, provider);
    }

    /**
     * Returns null when nothing is registered for the interface.
     */
    public static <T> T get(Class<T> providerClass) {
        return providerClass.cast(providers.get(providerClass));
    }
}
