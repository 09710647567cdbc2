/*
 * Dagger Factory for ComicClassifyRepository. get and provideInstance ask the provider for a data
 * source on each call, so the provider's scoping decides whether repositories share one. create
 * returns a new factory each time, and newComicClassifyRepository takes a data source directly.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicClassifyRepository_Factory implements Factory<ComicClassifyRepository> {
  private final Provider<ComicClassifyRemoteDataSource> remoteDataSourceProvider;

  public ComicClassifyRepository_Factory(
      Provider<ComicClassifyRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ComicClassifyRepository get() {
    return provideInstance(remoteDataSourceProvider);
  }

  public static ComicClassifyRepository provideInstance(
      Provider<ComicClassifyRemoteDataSource> remoteDataSourceProvider) {
    return new ComicClassifyRepository(remoteDataSourceProvider.get());
  }

  public static ComicClassifyRepository_Factory create(
      Provider<ComicClassifyRemoteDataSource> remoteDataSourceProvider) {
    return new ComicClassifyRepository_Factory(remoteDataSourceProvider);
  }

  public static ComicClassifyRepository newComicClassifyRepository(
      ComicClassifyRemoteDataSource remoteDataSource) {
    return new ComicClassifyRepository(remoteDataSource);
  }
}
