package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComicDetailPageModule_ProvideContextFactory implements Factory<Context> {
  private final ComicDetailPageModule module;

  public ComicDetailPageModule_ProvideContextFactory(ComicDetailPageModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ComicDetailPageModule module) {
    return proxyProvideContext(module);
  }

  public static ComicDetailPageModule_ProvideContextFactory create(ComicDetailPageModule module) {
    return new ComicDetailPageModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(ComicDetailPageModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
