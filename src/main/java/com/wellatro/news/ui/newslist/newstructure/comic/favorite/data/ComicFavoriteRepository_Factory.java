/*
 * Dagger factory for ComicFavoriteRepository. It passes the remote data source to the constructor
 * and then sets the reading-history repository through the members injector. It keeps providers
 * rather than instances, so each get() asks both providers again.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.data;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicFavoriteRepository_Factory implements Factory<ComicFavoriteRepository> {
  private final Provider<ComicFavoriteRemoteDataSource> remoteDataSourceProvider;

  private final Provider<ComicReadingHistoryRepository> readingHistoryRepositoryProvider;

  public ComicFavoriteRepository_Factory(
      Provider<ComicFavoriteRemoteDataSource> remoteDataSourceProvider,
      Provider<ComicReadingHistoryRepository> readingHistoryRepositoryProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.readingHistoryRepositoryProvider = readingHistoryRepositoryProvider;
  }

  @Override
  public ComicFavoriteRepository get() {
    return provideInstance(remoteDataSourceProvider, readingHistoryRepositoryProvider);
  }

  public static ComicFavoriteRepository provideInstance(
      Provider<ComicFavoriteRemoteDataSource> remoteDataSourceProvider,
      Provider<ComicReadingHistoryRepository> readingHistoryRepositoryProvider) {
    // Construction and then injection must happen in this order. Until the second step,
    // readingHistoryRepository is null and mapping a fetched page would fail.
    ComicFavoriteRepository instance = new ComicFavoriteRepository(remoteDataSourceProvider.get());
    ComicFavoriteRepository_MembersInjector.injectReadingHistoryRepository(instance, readingHistoryRepositoryProvider.get());
    return instance;
  }

  public static ComicFavoriteRepository_Factory create(
      Provider<ComicFavoriteRemoteDataSource> remoteDataSourceProvider,
      Provider<ComicReadingHistoryRepository> readingHistoryRepositoryProvider) {
    return new ComicFavoriteRepository_Factory(remoteDataSourceProvider, readingHistoryRepositoryProvider);
  }

  /**
   * Runs only the constructor, leaving readingHistoryRepository unset; a caller using this must
   * inject that field before fetching.
   */
  public static ComicFavoriteRepository newComicFavoriteRepository(
      ComicFavoriteRemoteDataSource remoteDataSource) {
    return new ComicFavoriteRepository(remoteDataSource);
  }
}
