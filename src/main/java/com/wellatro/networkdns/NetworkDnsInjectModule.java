/*
 * Dagger module that adds a DnsInterceptor to the set of OkHttp interceptors and binds
 * NetworkDnsLifecycleModule into the set of LifecycleModules.
 */
package com.wellatro.networkdns;

import com.wellatro.beehive.LifecycleModule;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoSet;

import okhttp3.Interceptor;

@dagger.Module
public abstract class NetworkDnsInjectModule {
    @Provides
    @IntoSet
    public static Interceptor provideHeaderInterceptor() {
        return new DnsInterceptor();
    }

    @Binds
    @IntoSet
    public abstract LifecycleModule bindModuleLifeCycle(NetworkDnsLifecycleModule networkDnsModule);
}
