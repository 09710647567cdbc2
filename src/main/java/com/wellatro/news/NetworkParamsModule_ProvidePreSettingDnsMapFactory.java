/*
 * Hands Dagger the PreSettingDnsPairs from NetworkParamsModule.providePreSettingDnsMap. get routes
 * through provideInstance to the proxy method, so every call re-invokes the module.
 */
package com.wellatro.news;

import com.wellatro.networkdns.PreSettingDnsPairs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkParamsModule_ProvidePreSettingDnsMapFactory implements Factory<PreSettingDnsPairs> {
  private static final NetworkParamsModule_ProvidePreSettingDnsMapFactory INSTANCE = new NetworkParamsModule_ProvidePreSettingDnsMapFactory();

  @Override
  public PreSettingDnsPairs get() {
    return provideInstance();
  }

  public static PreSettingDnsPairs provideInstance() {
    return proxyProvidePreSettingDnsMap();
  }

  public static NetworkParamsModule_ProvidePreSettingDnsMapFactory create() {
    // The stateless shared INSTANCE is returned on every call.
    return INSTANCE;
  }

  public static PreSettingDnsPairs proxyProvidePreSettingDnsMap() {
    // A null result fails here with this message rather than being injected.
    return Preconditions.checkNotNull(NetworkParamsModule.providePreSettingDnsMap(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
