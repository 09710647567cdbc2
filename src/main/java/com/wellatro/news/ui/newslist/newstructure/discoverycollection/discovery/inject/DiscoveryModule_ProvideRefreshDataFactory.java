/*
 * Dagger factory that returns the empty RefreshData made by a DiscoveryModule, routing get and
 * provideInstance through a proxy that checks for null.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DiscoveryModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final DiscoveryModule module;

  public DiscoveryModule_ProvideRefreshDataFactory(DiscoveryModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module);
  }

  public static RefreshData provideInstance(DiscoveryModule module) {
    return proxyProvideRefreshData(module);
  }

  public static DiscoveryModule_ProvideRefreshDataFactory create(DiscoveryModule module) {
    return new DiscoveryModule_ProvideRefreshDataFactory(module);
  }

  public static RefreshData proxyProvideRefreshData(DiscoveryModule instance) {
    // Each call invokes provideRefreshData again and so builds a new empty RefreshData. A null
    // result fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
