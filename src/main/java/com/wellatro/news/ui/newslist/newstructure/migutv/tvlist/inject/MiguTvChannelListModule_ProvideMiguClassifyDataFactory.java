/*
 * Dagger factory for the MiguClassify held by a MiguTvChannelListModule. get, provideInstance and
 * proxyProvideMiguClassifyData all end in module.provideMiguClassifyData(), so each call yields
 * the reference captured by that module.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject;

import com.wellatro.news.ui.migu.MiguClassify;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiguTvChannelListModule_ProvideMiguClassifyDataFactory implements Factory<MiguClassify> {
  private final MiguTvChannelListModule module;

  public MiguTvChannelListModule_ProvideMiguClassifyDataFactory(MiguTvChannelListModule module) {
    this.module = module;
  }

  @Override
  public MiguClassify get() {
    return provideInstance(module);
  }

  public static MiguClassify provideInstance(MiguTvChannelListModule module) {
    return proxyProvideMiguClassifyData(module);
  }

  public static MiguTvChannelListModule_ProvideMiguClassifyDataFactory create(
      MiguTvChannelListModule module) {
    return new MiguTvChannelListModule_ProvideMiguClassifyDataFactory(module);
  }

  public static MiguClassify proxyProvideMiguClassifyData(MiguTvChannelListModule instance) {
    // A null MiguClassify fails here with a NullPointerException carrying this message instead of
    // reaching the injected class.
    return Preconditions.checkNotNull(instance.provideMiguClassifyData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
