package com.wellatro.news.ui.newslist.newstructure.pushnews.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushNewsListModule_ProvideContextFactory implements Factory<Context> {
  private final PushNewsListModule module;

  public PushNewsListModule_ProvideContextFactory(PushNewsListModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(PushNewsListModule module) {
    return proxyProvideContext(module);
  }

  public static PushNewsListModule_ProvideContextFactory create(PushNewsListModule module) {
    return new PushNewsListModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(PushNewsListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
