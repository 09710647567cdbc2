/*
 * Builds ComicBoardRepository objects for Dagger. The factory keeps a Provider of the remote data
 * source, and each get() takes a data source from it and constructs a new repository around it.
 * create wraps a given provider in a new factory, and newComicBoardRepository takes the data
 * source directly without a provider.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicBoardRepository_Factory implements Factory<ComicBoardRepository> {
  private final Provider<ComicBoardRemoteDataSource> remoteDataSourceProvider;

  public ComicBoardRepository_Factory(
      Provider<ComicBoardRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ComicBoardRepository get() {
    return provideInstance(remoteDataSourceProvider);
  }

  public static ComicBoardRepository provideInstance(
      Provider<ComicBoardRemoteDataSource> remoteDataSourceProvider) {
    return new ComicBoardRepository(remoteDataSourceProvider.get());
  }

  public static ComicBoardRepository_Factory create(
      Provider<ComicBoardRemoteDataSource> remoteDataSourceProvider) {
    return new ComicBoardRepository_Factory(remoteDataSourceProvider);
  }

  public static ComicBoardRepository newComicBoardRepository(
      ComicBoardRemoteDataSource remoteDataSource) {
    return new ComicBoardRepository(remoteDataSource);
  }
}
