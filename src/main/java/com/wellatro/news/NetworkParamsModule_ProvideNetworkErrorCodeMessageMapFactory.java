/*
 * Supplies NetworkErrorCodeMessageMap to Dagger from the static
 * NetworkParamsModule.provideNetworkErrorCodeMessageMap. get, provideInstance and the proxy method
 * all end in that one call, so each request runs the module method again and nothing is cached
 * here.
 */
package com.wellatro.news;

import com.wellatro.network.exception.NetworkErrorCodeMessageMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkParamsModule_ProvideNetworkErrorCodeMessageMapFactory implements Factory<NetworkErrorCodeMessageMap> {
  /**
   * One shared instance suffices because the factory holds no state, and create hands it out.
   */
  private static final NetworkParamsModule_ProvideNetworkErrorCodeMessageMapFactory INSTANCE = new NetworkParamsModule_ProvideNetworkErrorCodeMessageMapFactory();

  @Override
  public NetworkErrorCodeMessageMap get() {
    return provideInstance();
  }

  public static NetworkErrorCodeMessageMap provideInstance() {
    return proxyProvideNetworkErrorCodeMessageMap();
  }

  public static NetworkParamsModule_ProvideNetworkErrorCodeMessageMapFactory create() {
    return INSTANCE;
  }

  public static NetworkErrorCodeMessageMap proxyProvideNetworkErrorCodeMessageMap() {
    // A null from the module method throws here with this message instead of reaching the injected
    // code.
    return Preconditions.checkNotNull(NetworkParamsModule.provideNetworkErrorCodeMessageMap(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
