/*
 * Supplies the domain list for resolution to Dagger. get passes through provideInstance to the
 * proxy, which calls the module and rejects a null result with the given message.
 */
package com.wellatro.news;

import com.wellatro.networkdns.DomainsToBeResolved;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkParamsModule_ProvideDomainToBeResolvedFactory implements Factory<DomainsToBeResolved> {
  private static final NetworkParamsModule_ProvideDomainToBeResolvedFactory INSTANCE = new NetworkParamsModule_ProvideDomainToBeResolvedFactory();

  @Override
  public DomainsToBeResolved get() {
    return provideInstance();
  }

  public static DomainsToBeResolved provideInstance() {
    return proxyProvideDomainToBeResolved();
  }

  public static NetworkParamsModule_ProvideDomainToBeResolvedFactory create() {
    return INSTANCE;
  }

  public static DomainsToBeResolved proxyProvideDomainToBeResolved() {
    // A new DomainsToBeResolved is built on every get.
    return Preconditions.checkNotNull(NetworkParamsModule.provideDomainToBeResolved(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
