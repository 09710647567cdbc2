/*
 * Dagger Factory that builds PushHistoryRepository from three Providers: the local source, the
 * remote source and the helper. get reads one value from each Provider on every call and passes
 * them to the repository constructor. Whether two repositories share a data source therefore
 * depends on what those Providers return. create stores the Providers without reading them, and
 * newPushHistoryRepository skips Providers and takes ready instances.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushHistoryRepository_Factory implements Factory<PushHistoryRepository> {
  /**
   * Stored unread; this field and the two below are read only when get runs.
   */
  private final Provider<PushHistoryLocalDataSource> localDataSourceProvider;

  private final Provider<PushHistoryRemoteDataSource> remoteDataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public PushHistoryRepository_Factory(
      Provider<PushHistoryLocalDataSource> localDataSourceProvider,
      Provider<PushHistoryRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  @Override
  public PushHistoryRepository get() {
    // Delegates to the static method, so an instance gets its dependencies the same way as a
    // direct provideInstance call.
    return provideInstance(
        localDataSourceProvider, remoteDataSourceProvider, genericRepoHelperProvider);
  }

  public static PushHistoryRepository provideInstance(
      Provider<PushHistoryLocalDataSource> localDataSourceProvider,
      Provider<PushHistoryRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    // The Providers are read in constructor parameter order: local, remote, helper.
    return new PushHistoryRepository(
        localDataSourceProvider.get(),
        remoteDataSourceProvider.get(),
        genericRepoHelperProvider.get());
  }

  public static PushHistoryRepository_Factory create(
      Provider<PushHistoryLocalDataSource> localDataSourceProvider,
      Provider<PushHistoryRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    // Each call returns a new factory. Unlike the two data-source factories, there is no shared
    // instance, because each factory holds its own Providers.
    return new PushHistoryRepository_Factory(
        localDataSourceProvider, remoteDataSourceProvider, genericRepoHelperProvider);
  }

  public static PushHistoryRepository newPushHistoryRepository(
      PushHistoryLocalDataSource localDataSource,
      PushHistoryRemoteDataSource remoteDataSource,
      GenericCardRepositoryHelper genericRepoHelper) {
    return new PushHistoryRepository(localDataSource, remoteDataSource, genericRepoHelper);
  }
}
