/*
 * Supplies ComicBoardListRemoteDataSource objects through Dagger's Factory interface. The data
 * source has no dependencies, so one static factory serves every caller, and each get() builds a
 * fresh object.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.data;

import dagger.internal.Factory;

public final class ComicBoardListRemoteDataSource_Factory implements Factory<ComicBoardListRemoteDataSource> {
  private static final ComicBoardListRemoteDataSource_Factory INSTANCE = new ComicBoardListRemoteDataSource_Factory();

  @Override
  public ComicBoardListRemoteDataSource get() {
    return provideInstance();
  }

  public static ComicBoardListRemoteDataSource provideInstance() {
    return new ComicBoardListRemoteDataSource();
  }

  public static ComicBoardListRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  /**
   * Builds the same object as provideInstance, for callers that construct it directly.
   */
  public static ComicBoardListRemoteDataSource newComicBoardListRemoteDataSource() {
    return new ComicBoardListRemoteDataSource();
  }
}
