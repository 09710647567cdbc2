/*
 * Dagger Factory for the interceptor from NetworkDnsInjectModule. get, provideInstance and
 * proxyProvideHeaderInterceptor all end in provideHeaderInterceptor, so each call yields a new
 * DnsInterceptor. create always returns the single shared factory.
 */
package com.wellatro.networkdns;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkDnsInjectModule_ProvideHeaderInterceptorFactory implements Factory<Interceptor> {

    private static final NetworkDnsInjectModule_ProvideHeaderInterceptorFactory INSTANCE = new NetworkDnsInjectModule_ProvideHeaderInterceptorFactory();

    @Override
    public Interceptor get() {
        return provideInstance();
    }

    public static Interceptor provideInstance() {
        return proxyProvideHeaderInterceptor();
    }

    public static NetworkDnsInjectModule_ProvideHeaderInterceptorFactory create() {
        return INSTANCE;
    }

    public static Interceptor proxyProvideHeaderInterceptor() {
        // Throws with this message if the provider returns null.
        return Preconditions.checkNotNull(NetworkDnsInjectModule.provideHeaderInterceptor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
