/*
 * Supplies the cookie provider to Dagger. get forwards through provideInstance to the proxy, which
 * calls the module method and throws with the given message if it returns null.
 */
package com.wellatro.news;

import com.wellatro.network.intercepter.AddCookieInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkParamsModule_ProvideCookieProviderFactory implements Factory<AddCookieInterceptor.ICookieProvider> {
  private static final NetworkParamsModule_ProvideCookieProviderFactory INSTANCE = new NetworkParamsModule_ProvideCookieProviderFactory();

  @Override
  public AddCookieInterceptor.ICookieProvider get() {
    return provideInstance();
  }

  public static AddCookieInterceptor.ICookieProvider provideInstance() {
    return proxyProvideCookieProvider();
  }

  public static NetworkParamsModule_ProvideCookieProviderFactory create() {
    return INSTANCE;
  }

  public static AddCookieInterceptor.ICookieProvider proxyProvideCookieProvider() {
    // Each call yields a new provider object; the cookie itself is read only when getCookie runs.
    return Preconditions.checkNotNull(NetworkParamsModule.provideCookieProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
