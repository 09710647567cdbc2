/*
 * Dagger Factory that hands out the ChannelData held by a MiguTvChannelItemModule. get passes
 * through provideInstance to the proxy method, which reads the module's field through
 * provideChannelData.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiguTvChannelItemModule_ProvideChannelDataFactory implements Factory<ChannelData> {
  private final MiguTvChannelItemModule module;

  public MiguTvChannelItemModule_ProvideChannelDataFactory(MiguTvChannelItemModule module) {
    this.module = module;
  }

  @Override
  public ChannelData get() {
    return provideInstance(module);
  }

  public static ChannelData provideInstance(MiguTvChannelItemModule module) {
    return proxyProvideChannelData(module);
  }

  public static MiguTvChannelItemModule_ProvideChannelDataFactory create(
      MiguTvChannelItemModule module) {
    return new MiguTvChannelItemModule_ProvideChannelDataFactory(module);
  }

  public static ChannelData proxyProvideChannelData(MiguTvChannelItemModule instance) {
    // A module constructed with a null channel fails here with a NullPointerException carrying
    // this message, when the value is first requested rather than when the module is built.
    return Preconditions.checkNotNull(instance.provideChannelData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
