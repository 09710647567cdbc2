/*
 * Dagger factory that returns the ChannelData held by a DiscoveryModule, with get and
 * provideInstance both passing through a proxy that checks for null.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DiscoveryModule_ProvideChannelDataFactory implements Factory<ChannelData> {
  private final DiscoveryModule module;

  public DiscoveryModule_ProvideChannelDataFactory(DiscoveryModule module) {
    this.module = module;
  }

  @Override
  public ChannelData get() {
    return provideInstance(module);
  }

  public static ChannelData provideInstance(DiscoveryModule module) {
    return proxyProvideChannelData(module);
  }

  public static DiscoveryModule_ProvideChannelDataFactory create(DiscoveryModule module) {
    return new DiscoveryModule_ProvideChannelDataFactory(module);
  }

  public static ChannelData proxyProvideChannelData(DiscoveryModule instance) {
    // If the module was built with null channelData, this throws NullPointerException with the
    // given message, because provideChannelData is not marked Nullable.
    return Preconditions.checkNotNull(instance.provideChannelData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
