package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FMStationModule_ProvideContextFactory implements Factory<Context> {
  private final FMStationModule module;

  public FMStationModule_ProvideContextFactory(FMStationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(FMStationModule module) {
    return proxyProvideContext(module);
  }

  public static FMStationModule_ProvideContextFactory create(FMStationModule module) {
    return new FMStationModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(FMStationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
