/*
 * Dagger factory for the remote data source, which has no dependencies. create always returns the
 * one shared INSTANCE, while get, provideInstance and newMiguFavoriteRemoteDataSource each
 * construct a new data source.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data;

import dagger.internal.Factory;

public final class MiguFavoriteRemoteDataSource_Factory implements Factory<MiguFavoriteRemoteDataSource> {
  private static final MiguFavoriteRemoteDataSource_Factory INSTANCE =
      new MiguFavoriteRemoteDataSource_Factory();

  @Override
  public MiguFavoriteRemoteDataSource get() {
    return provideInstance();
  }

  public static MiguFavoriteRemoteDataSource provideInstance() {
    return new MiguFavoriteRemoteDataSource();
  }

  public static MiguFavoriteRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static MiguFavoriteRemoteDataSource newMiguFavoriteRemoteDataSource() {
    return new MiguFavoriteRemoteDataSource();
  }
}
