/*
 * Supplies ComicBoardRemoteDataSource objects through Dagger's Factory interface. The data source
 * needs no dependencies, so create() hands out one shared static factory, while get() and both
 * static builders each construct a new instance.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.data;

import dagger.internal.Factory;

public final class ComicBoardRemoteDataSource_Factory implements Factory<ComicBoardRemoteDataSource> {
  private static final ComicBoardRemoteDataSource_Factory INSTANCE = new ComicBoardRemoteDataSource_Factory();

  @Override
  public ComicBoardRemoteDataSource get() {
    return provideInstance();
  }

  public static ComicBoardRemoteDataSource provideInstance() {
    return new ComicBoardRemoteDataSource();
  }

  public static ComicBoardRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static ComicBoardRemoteDataSource newComicBoardRemoteDataSource() {
    return new ComicBoardRemoteDataSource();
  }
}
