/*
 * Provides the server domain String to Dagger from NetworkParamsModule.provideServerDomain. get
 * goes through provideInstance to the proxy, so the module method runs on each request.
 */
package com.wellatro.news;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkParamsModule_ProvideServerDomainFactory implements Factory<String> {
  private static final NetworkParamsModule_ProvideServerDomainFactory INSTANCE = new NetworkParamsModule_ProvideServerDomainFactory();

  @Override
  public String get() {
    return provideInstance();
  }

  public static String provideInstance() {
    return proxyProvideServerDomain();
  }

  public static NetworkParamsModule_ProvideServerDomainFactory create() {
    return INSTANCE;
  }

  public static String proxyProvideServerDomain() {
    // A null domain fails here with this message instead of being injected.
    return Preconditions.checkNotNull(NetworkParamsModule.provideServerDomain(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
