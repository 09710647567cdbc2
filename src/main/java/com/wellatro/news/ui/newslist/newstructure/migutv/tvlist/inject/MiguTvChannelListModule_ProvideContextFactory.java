package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiguTvChannelListModule_ProvideContextFactory implements Factory<Context> {
  private final MiguTvChannelListModule module;

  public MiguTvChannelListModule_ProvideContextFactory(MiguTvChannelListModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(MiguTvChannelListModule module) {
    return proxyProvideContext(module);
  }

  public static MiguTvChannelListModule_ProvideContextFactory create(MiguTvChannelListModule module) {
    return new MiguTvChannelListModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(MiguTvChannelListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
