package com.wellatro.news.ui.newslist.newstructure.vertical.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerticalModule_ProvideContextFactory implements Factory<Context> {
  private final VerticalModule module;

  public VerticalModule_ProvideContextFactory(VerticalModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(VerticalModule module) {
    return proxyProvideContext(module);
  }

  public static VerticalModule_ProvideContextFactory create(VerticalModule module) {
    return new VerticalModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(VerticalModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
