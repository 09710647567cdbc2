/*
 * Dagger factory that hands out the ChannelData held by a MiguTvChannelListModule. get and
 * provideInstance both lead to proxyProvideChannelData, which calls module.provideChannelData(),
 * so every call returns the reference the module captured.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiguTvChannelListModule_ProvideChannelDataFactory implements Factory<ChannelData> {
  private final MiguTvChannelListModule module;

  public MiguTvChannelListModule_ProvideChannelDataFactory(MiguTvChannelListModule module) {
    this.module = module;
  }

  @Override
  public ChannelData get() {
    return provideInstance(module);
  }

  public static ChannelData provideInstance(MiguTvChannelListModule module) {
    return proxyProvideChannelData(module);
  }

  public static MiguTvChannelListModule_ProvideChannelDataFactory create(
      MiguTvChannelListModule module) {
    return new MiguTvChannelListModule_ProvideChannelDataFactory(module);
  }

  public static ChannelData proxyProvideChannelData(MiguTvChannelListModule instance) {
    // A null ChannelData, such as one passed to the module constructor, fails here with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideChannelData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
