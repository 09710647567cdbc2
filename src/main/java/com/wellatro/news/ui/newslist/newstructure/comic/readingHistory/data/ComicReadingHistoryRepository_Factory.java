/*
 * Builds ComicReadingHistoryRepository instances for the Dagger object graph. get() takes a
 * ComicReadingHistoryLocalDataSource from the stored provider and passes it to the repository
 * constructor. Each call asks the provider again, so whether instances share one data source
 * depends on how that provider is scoped.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicReadingHistoryRepository_Factory implements Factory<ComicReadingHistoryRepository> {
  private final Provider<ComicReadingHistoryLocalDataSource> dataSourceProvider;

  public ComicReadingHistoryRepository_Factory(
      Provider<ComicReadingHistoryLocalDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ComicReadingHistoryRepository get() {
    return provideInstance(dataSourceProvider);
  }

  public static ComicReadingHistoryRepository provideInstance(
      Provider<ComicReadingHistoryLocalDataSource> dataSourceProvider) {
    // The static form lets callers build an instance from a provider without creating a factory
    // object.
    return new ComicReadingHistoryRepository(dataSourceProvider.get());
  }

  public static ComicReadingHistoryRepository_Factory create(
      Provider<ComicReadingHistoryLocalDataSource> dataSourceProvider) {
    return new ComicReadingHistoryRepository_Factory(dataSourceProvider);
  }

  public static ComicReadingHistoryRepository newComicReadingHistoryRepository(
      ComicReadingHistoryLocalDataSource dataSource) {
    return new ComicReadingHistoryRepository(dataSource);
  }
}
