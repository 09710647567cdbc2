/*
 * Dagger factory for ComicBoardListRepository. It stores a Provider for the remote data source,
 * and on each get() it asks that provider for a data source and wraps it in a new repository. The
 * static create builds a factory around a given provider. newComicBoardListRepository skips the
 * provider and takes the data source directly.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicBoardListRepository_Factory implements Factory<ComicBoardListRepository> {
  private final Provider<ComicBoardListRemoteDataSource> remoteDataSourceProvider;

  public ComicBoardListRepository_Factory(
      Provider<ComicBoardListRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ComicBoardListRepository get() {
    return provideInstance(remoteDataSourceProvider);
  }

  public static ComicBoardListRepository provideInstance(
      Provider<ComicBoardListRemoteDataSource> remoteDataSourceProvider) {
    return new ComicBoardListRepository(remoteDataSourceProvider.get());
  }

  public static ComicBoardListRepository_Factory create(
      Provider<ComicBoardListRemoteDataSource> remoteDataSourceProvider) {
    return new ComicBoardListRepository_Factory(remoteDataSourceProvider);
  }

  public static ComicBoardListRepository newComicBoardListRepository(
      ComicBoardListRemoteDataSource remoteDataSource) {
    return new ComicBoardListRepository(remoteDataSource);
  }
}
