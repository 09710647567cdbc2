package com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComicFavoriteModule_ProvideContextFactory implements Factory<Context> {
  private final ComicFavoriteModule module;

  public ComicFavoriteModule_ProvideContextFactory(ComicFavoriteModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ComicFavoriteModule module) {
    return proxyProvideContext(module);
  }

  public static ComicFavoriteModule_ProvideContextFactory create(ComicFavoriteModule module) {
    return new ComicFavoriteModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(ComicFavoriteModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
