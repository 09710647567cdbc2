package com.wellatro.news.ui.newslist.newstructure.comic.board.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComicBoardModule_ProvideContextFactory implements Factory<Context> {
  private final ComicBoardModule module;

  public ComicBoardModule_ProvideContextFactory(ComicBoardModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(ComicBoardModule module) {
    return proxyProvideContext(module);
  }

  public static ComicBoardModule_ProvideContextFactory create(ComicBoardModule module) {
    return new ComicBoardModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(ComicBoardModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
