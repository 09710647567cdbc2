package com.wellatro.beehive.api;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the services modules offer each other, keyed by the service interface.
 */
public final class ApiServiceManager {

    private static final ConcurrentHashMap<Class<?>, ApiService> services = new ConcurrentHashMap<>();

    private ApiServiceManager() {
    }

    /**
     * A later registration for the same interface replaces the earlier one.
     */
    public static <S extends ApiService> void register(Class<S> serviceClass, S service) {
        services.put(serviceClass, service);
    }

    /**
     * Returns null when nothing is registered for the interface.
     */
    public static <S extends ApiService> S get(Class<S> serviceClass) {
        return serviceClass.cast(services.get(serviceClass));
    }
}
