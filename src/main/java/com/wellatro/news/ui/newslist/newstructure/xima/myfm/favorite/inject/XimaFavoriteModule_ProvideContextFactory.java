package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XimaFavoriteModule_ProvideContextFactory implements Factory<Context> {
  private final XimaFavoriteModule module;

  public XimaFavoriteModule_ProvideContextFactory(XimaFavoriteModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(XimaFavoriteModule module) {
    return proxyProvideContext(module);
  }

  public static XimaFavoriteModule_ProvideContextFactory create(XimaFavoriteModule module) {
    return new XimaFavoriteModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(XimaFavoriteModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
