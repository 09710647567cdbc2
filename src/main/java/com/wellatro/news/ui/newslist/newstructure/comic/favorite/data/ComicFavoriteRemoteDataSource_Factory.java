/*
 * Dagger factory for the remote data source. Its constructor needs no dependencies, so create()
 * hands back one shared INSTANCE, while get() and the static helpers each construct a new object.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.data;

import dagger.internal.Factory;

public final class ComicFavoriteRemoteDataSource_Factory implements Factory<ComicFavoriteRemoteDataSource> {
  private static final ComicFavoriteRemoteDataSource_Factory INSTANCE = new ComicFavoriteRemoteDataSource_Factory();

  @Override
  public ComicFavoriteRemoteDataSource get() {
    return provideInstance();
  }

  public static ComicFavoriteRemoteDataSource provideInstance() {
    return new ComicFavoriteRemoteDataSource();
  }

  public static ComicFavoriteRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static ComicFavoriteRemoteDataSource newComicFavoriteRemoteDataSource() {
    return new ComicFavoriteRemoteDataSource();
  }
}
