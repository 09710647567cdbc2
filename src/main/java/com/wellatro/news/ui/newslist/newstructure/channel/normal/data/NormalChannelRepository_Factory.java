/*
 * Dagger factory that builds NormalChannelRepository from four providers. Each get() call takes a
 * fresh value from every provider and returns a new repository. The factory holds no instance
 * itself, so any reuse of the repository has to come from whatever wraps this factory.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NormalChannelRepository_Factory implements Factory<NormalChannelRepository> {
  /**
   * Each provider is asked for its value only when get() runs, not when the factory is built.
   */
  private final Provider<NormalChannelLocalDataSource> localDataSourceProvider;

  private final Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider;

  private final Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public NormalChannelRepository_Factory(
      Provider<NormalChannelLocalDataSource> localDataSourceProvider,
      Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider,
      Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.offlineDataSourceProvider = offlineDataSourceProvider;
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  /**
   * Calls provideInstance with the stored providers, so each call builds a new repository.
   */
  @Override
  public NormalChannelRepository get() {
    return provideInstance(
        localDataSourceProvider,
        remoteDataSourceProvider,
        offlineDataSourceProvider,
        genericRepoHelperProvider);
  }

  /**
   * Passes the providers' values in the constructor's order: local, remote, offline, then helper.
   */
  public static NormalChannelRepository provideInstance(
      Provider<NormalChannelLocalDataSource> localDataSourceProvider,
      Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider,
      Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new NormalChannelRepository(
        localDataSourceProvider.get(),
        remoteDataSourceProvider.get(),
        offlineDataSourceProvider.get(),
        genericRepoHelperProvider.get());
  }

  /**
   * Builds a factory around the given providers; nothing is resolved until get() is called.
   */
  public static NormalChannelRepository_Factory create(
      Provider<NormalChannelLocalDataSource> localDataSourceProvider,
      Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider,
      Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new NormalChannelRepository_Factory(
        localDataSourceProvider,
        remoteDataSourceProvider,
        offlineDataSourceProvider,
        genericRepoHelperProvider);
  }

  /**
   * Builds a repository directly from ready instances, without going through providers.
   */
  public static NormalChannelRepository newNormalChannelRepository(
      NormalChannelLocalDataSource localDataSource,
      NormalChannelRemoteDataSource remoteDataSource,
      NormalChannelOfflineDataSource offlineDataSource,
      GenericCardRepositoryHelper genericRepoHelper) {
    return new NormalChannelRepository(
        localDataSource, remoteDataSource, offlineDataSource, genericRepoHelper);
  }
}
