/*
 * Creates UGCListRepository instances for dependency injection from providers of its local data
 * source, remote data source and card repository helper. On every get, the factory asks each
 * provider for a value and passes them to the repository constructor in that order. create wraps
 * the providers in a new factory, and newUGCListRepository builds a repository directly from
 * ready-made arguments.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UGCListRepository_Factory implements Factory<UGCListRepository> {
  private final Provider<UGCLocalDataSource> localDataSourceProvider;

  private final Provider<UGCRemoteDataSource> remoteDataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public UGCListRepository_Factory(Provider<UGCLocalDataSource> localDataSourceProvider,
      Provider<UGCRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  @Override
  public UGCListRepository get() {
    // Each call constructs a new UGCListRepository and calls get on all three providers.
    return provideInstance(localDataSourceProvider, remoteDataSourceProvider, genericRepoHelperProvider);
  }

  public static UGCListRepository provideInstance(
      Provider<UGCLocalDataSource> localDataSourceProvider,
      Provider<UGCRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    // Argument order must match the constructor: local source, remote source, helper.
    return new UGCListRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get(), genericRepoHelperProvider.get());
  }

  public static UGCListRepository_Factory create(
      Provider<UGCLocalDataSource> localDataSourceProvider,
      Provider<UGCRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new UGCListRepository_Factory(localDataSourceProvider, remoteDataSourceProvider, genericRepoHelperProvider);
  }

  public static UGCListRepository newUGCListRepository(UGCLocalDataSource localDataSource,
      UGCRemoteDataSource remoteDataSource, GenericCardRepositoryHelper genericRepoHelper) {
    return new UGCListRepository(localDataSource, remoteDataSource, genericRepoHelper);
  }
}
