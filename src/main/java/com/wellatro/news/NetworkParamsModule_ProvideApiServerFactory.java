/*
 * Supplies the API server URL to Dagger through a chain of forwarding calls ending in a
 * null-checked module call.
 */
package com.wellatro.news;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkParamsModule_ProvideApiServerFactory implements Factory<String> {
  private static final NetworkParamsModule_ProvideApiServerFactory INSTANCE = new NetworkParamsModule_ProvideApiServerFactory();

  @Override
  public String get() {
    return provideInstance();
  }

  public static String provideInstance() {
    return proxyProvideApiServer();
  }

  public static NetworkParamsModule_ProvideApiServerFactory create() {
    return INSTANCE;
  }

  public static String proxyProvideApiServer() {
    // The system property is read again on every get.
    return Preconditions.checkNotNull(NetworkParamsModule.provideApiServer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
