/*
 * Dagger Factory for ComicClassifyRemoteDataSource: create returns one shared factory, and get and
 * both static methods each build a new data source, so every call has its own queryMap.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.data;

import dagger.internal.Factory;

public final class ComicClassifyRemoteDataSource_Factory implements Factory<ComicClassifyRemoteDataSource> {
  private static final ComicClassifyRemoteDataSource_Factory INSTANCE =
      new ComicClassifyRemoteDataSource_Factory();

  @Override
  public ComicClassifyRemoteDataSource get() {
    return provideInstance();
  }

  public static ComicClassifyRemoteDataSource provideInstance() {
    return new ComicClassifyRemoteDataSource();
  }

  public static ComicClassifyRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static ComicClassifyRemoteDataSource newComicClassifyRemoteDataSource() {
    return new ComicClassifyRemoteDataSource();
  }
}
