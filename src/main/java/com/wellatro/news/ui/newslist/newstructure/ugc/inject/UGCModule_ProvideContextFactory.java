package com.wellatro.news.ui.newslist.newstructure.ugc.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UGCModule_ProvideContextFactory implements Factory<Context> {
  private final UGCModule module;

  public UGCModule_ProvideContextFactory(UGCModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(UGCModule module) {
    return proxyProvideContext(module);
  }

  public static UGCModule_ProvideContextFactory create(UGCModule module) {
    return new UGCModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(UGCModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
