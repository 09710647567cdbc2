/*
 * Builds PopularChannelRepository from providers of the local, remote and offline data sources and
 * the card repository helper. get() resolves each provider once per call and hands the values to
 * the constructor in its parameter order, so every call returns a new repository. Reuse within a
 * user scope depends on the injector. create only stores providers, and
 * newPopularChannelRepository builds straight from ready instances.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopularChannelRepository_Factory implements Factory<PopularChannelRepository> {
  /**
   * Kept unresolved until get(), so creating the dependencies is deferred.
   */
  private final Provider<PopularLocalDataSource> localDataSourceProvider;

  private final Provider<PopularRemoteDataSource> remoteDataSourceProvider;

  private final Provider<PopularOfflineDataSource> offlineDataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public PopularChannelRepository_Factory(
      Provider<PopularLocalDataSource> localDataSourceProvider,
      Provider<PopularRemoteDataSource> remoteDataSourceProvider,
      Provider<PopularOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.offlineDataSourceProvider = offlineDataSourceProvider;
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  @Override
  public PopularChannelRepository get() {
    // Shares one construction step with the static path.
    return provideInstance(
        localDataSourceProvider, remoteDataSourceProvider, offlineDataSourceProvider, genericRepoHelperProvider);
  }

  /**
   * Each provider's get() is called exactly once, in the order local, remote, offline, helper.
   */
  public static PopularChannelRepository provideInstance(
      Provider<PopularLocalDataSource> localDataSourceProvider,
      Provider<PopularRemoteDataSource> remoteDataSourceProvider,
      Provider<PopularOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new PopularChannelRepository(
        localDataSourceProvider.get(), remoteDataSourceProvider.get(), offlineDataSourceProvider.get(), genericRepoHelperProvider.get());
  }

  /**
   * Stores the providers only; nothing is built until get().
   */
  public static PopularChannelRepository_Factory create(
      Provider<PopularLocalDataSource> localDataSourceProvider,
      Provider<PopularRemoteDataSource> remoteDataSourceProvider,
      Provider<PopularOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new PopularChannelRepository_Factory(
        localDataSourceProvider, remoteDataSourceProvider, offlineDataSourceProvider, genericRepoHelperProvider);
  }

  /**
   * For callers that already hold all four dependencies; no provider is involved.
   */
  public static PopularChannelRepository newPopularChannelRepository(
      PopularLocalDataSource localDataSource,
      PopularRemoteDataSource remoteDataSource,
      PopularOfflineDataSource offlineDataSource,
      GenericCardRepositoryHelper genericRepoHelper) {
    return new PopularChannelRepository(
        localDataSource, remoteDataSource, offlineDataSource, genericRepoHelper);
  }
}
