/*
 * Factory that supplies the rank list id bound by ComicBoardModule: get and provideInstance both
 * delegate to proxyProvideRankListId, which calls the module's provider method.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComicBoardModule_ProvideRankListIdFactory implements Factory<String> {
  private final ComicBoardModule module;

  public ComicBoardModule_ProvideRankListIdFactory(ComicBoardModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ComicBoardModule module) {
    return proxyProvideRankListId(module);
  }

  public static ComicBoardModule_ProvideRankListIdFactory create(ComicBoardModule module) {
    return new ComicBoardModule_ProvideRankListIdFactory(module);
  }

  /**
   * Throws a NullPointerException if provideRankListId returns null, because the binding is not
   * declared Nullable.
   */
  public static String proxyProvideRankListId(ComicBoardModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRankListId(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
