package com.wellatro.news.ui.newslist.newstructure.navigation.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerticalNavigationModule_ProvideContextFactory implements Factory<Context> {
  private final VerticalNavigationModule module;

  public VerticalNavigationModule_ProvideContextFactory(VerticalNavigationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(VerticalNavigationModule module) {
    return proxyProvideContext(module);
  }

  public static VerticalNavigationModule_ProvideContextFactory create(VerticalNavigationModule module) {
    return new VerticalNavigationModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(VerticalNavigationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
