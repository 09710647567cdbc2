package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComicReadingHistoryModule_ProvideContextFactory implements Factory<Context> {
  private final ComicReadingHistoryModule module;

  public ComicReadingHistoryModule_ProvideContextFactory(ComicReadingHistoryModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ComicReadingHistoryModule module) {
    return proxyProvideContext(module);
  }

  public static ComicReadingHistoryModule_ProvideContextFactory create(ComicReadingHistoryModule module) {
    return new ComicReadingHistoryModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(ComicReadingHistoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
