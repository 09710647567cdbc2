package com.wellatro.news.ui.newslist.newstructure.channel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelModule_ProvideContextFactory implements Factory<Context> {
  private final ChannelModule module;

  public ChannelModule_ProvideContextFactory(ChannelModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ChannelModule module) {
    return proxyProvideContext(module);
  }

  public static ChannelModule_ProvideContextFactory create(ChannelModule module) {
    return new ChannelModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(ChannelModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
