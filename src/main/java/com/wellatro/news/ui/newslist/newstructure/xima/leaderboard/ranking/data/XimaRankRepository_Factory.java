/*
 * Builds XimaRankRepository for injection, taking its remote data source from a Provider each time
 * get is called, so every get makes a new repository.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaRankRepository_Factory implements Factory<XimaRankRepository> {
  private final Provider<XimaRankRemoteDataSource> remoteDataSourceProvider;

  public XimaRankRepository_Factory(Provider<XimaRankRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public XimaRankRepository get() {
    return provideInstance(remoteDataSourceProvider);
  }

  public static XimaRankRepository provideInstance(
      Provider<XimaRankRemoteDataSource> remoteDataSourceProvider) {
    // Provider.get is called here, when the repository is built, not when the factory is made.
    return new XimaRankRepository(remoteDataSourceProvider.get());
  }

  public static XimaRankRepository_Factory create(
      Provider<XimaRankRemoteDataSource> remoteDataSourceProvider) {
    return new XimaRankRepository_Factory(remoteDataSourceProvider);
  }

  public static XimaRankRepository newXimaRankRepository(
      XimaRankRemoteDataSource remoteDataSource) {
    // Path for callers that already hold a data source, with no Provider involved.
    return new XimaRankRepository(remoteDataSource);
  }
}
