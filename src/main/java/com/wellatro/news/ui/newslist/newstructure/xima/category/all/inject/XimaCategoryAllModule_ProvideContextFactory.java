package com.wellatro.news.ui.newslist.newstructure.xima.category.all.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XimaCategoryAllModule_ProvideContextFactory implements Factory<Context> {
  private final XimaCategoryAllModule module;

  public XimaCategoryAllModule_ProvideContextFactory(XimaCategoryAllModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(XimaCategoryAllModule module) {
    return proxyProvideContext(module);
  }

  public static XimaCategoryAllModule_ProvideContextFactory create(XimaCategoryAllModule module) {
    return new XimaCategoryAllModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(XimaCategoryAllModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
