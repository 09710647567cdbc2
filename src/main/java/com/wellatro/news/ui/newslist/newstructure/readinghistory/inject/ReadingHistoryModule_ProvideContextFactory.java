package com.wellatro.news.ui.newslist.newstructure.readinghistory.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReadingHistoryModule_ProvideContextFactory implements Factory<Context> {
  private final ReadingHistoryModule module;

  public ReadingHistoryModule_ProvideContextFactory(ReadingHistoryModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ReadingHistoryModule module) {
    return proxyProvideContext(module);
  }

  public static ReadingHistoryModule_ProvideContextFactory create(ReadingHistoryModule module) {
    return new ReadingHistoryModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(ReadingHistoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
