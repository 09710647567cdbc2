/*
 * Supplies a NetworkInterceptor to Dagger from NetworkParamsModule.provideStethoInterceptor. get,
 * provideInstance and the proxy chain to that call, so each request invokes the module again.
 */
package com.wellatro.news;

import com.wellatro.network.intercepter.NetworkInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkParamsModule_ProvideStethoInterceptorFactory implements Factory<NetworkInterceptor> {
  private static final NetworkParamsModule_ProvideStethoInterceptorFactory INSTANCE = new NetworkParamsModule_ProvideStethoInterceptorFactory();

  @Override
  public NetworkInterceptor get() {
    return provideInstance();
  }

  public static NetworkInterceptor provideInstance() {
    return proxyProvideStethoInterceptor();
  }

  public static NetworkParamsModule_ProvideStethoInterceptorFactory create() {
    // The stateless shared INSTANCE is returned each time.
    return INSTANCE;
  }

  public static NetworkInterceptor proxyProvideStethoInterceptor() {
    // A null interceptor throws here with this message rather than reaching the injected code.
    return Preconditions.checkNotNull(NetworkParamsModule.provideStethoInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
