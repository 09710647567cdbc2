/*
 * Dagger factory for MiguHistoryRepository that pulls the data source from its provider each time
 * an instance is requested.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguHistoryRepository_Factory implements Factory<MiguHistoryRepository> {
  private final Provider<MiguHistoryRemoteDataSource> remoteDataSourceProvider;

  public MiguHistoryRepository_Factory(Provider<MiguHistoryRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public MiguHistoryRepository get() {
    return provideInstance(remoteDataSourceProvider);
  }

  /**
   * Calls the provider once per repository, so how many data sources exist depends on how that
   * provider is bound.
   */
  public static MiguHistoryRepository provideInstance(
      Provider<MiguHistoryRemoteDataSource> remoteDataSourceProvider) {
    return new MiguHistoryRepository(remoteDataSourceProvider.get());
  }

  public static MiguHistoryRepository_Factory create(
      Provider<MiguHistoryRemoteDataSource> remoteDataSourceProvider) {
    // Only stores the provider; nothing is resolved until get is called.
    return new MiguHistoryRepository_Factory(remoteDataSourceProvider);
  }

  public static MiguHistoryRepository newMiguHistoryRepository(
      MiguHistoryRemoteDataSource remoteDataSource) {
    // Builds a repository from a data source already in hand, skipping the provider.
    return new MiguHistoryRepository(remoteDataSource);
  }
}
