/*
 * Creates HotChannelRepository instances for dependency injection, holding one provider for each
 * of the four constructor arguments. get and provideInstance resolve every provider again on each
 * call, so each call yields a new repository built from whatever the providers return.
 * newHotChannelRepository skips providers and takes already resolved arguments.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotChannelRepository_Factory implements Factory<HotChannelRepository> {
  private final Provider<HotLocalDataSource> localDataSourceProvider;

  private final Provider<HotRemoteDataSource> remoteDataSourceProvider;

  private final Provider<HotOfflineDataSource> offlineDataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public HotChannelRepository_Factory(
      Provider<HotLocalDataSource> localDataSourceProvider,
      Provider<HotRemoteDataSource> remoteDataSourceProvider,
      Provider<HotOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.offlineDataSourceProvider = offlineDataSourceProvider;
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  @Override
  public HotChannelRepository get() {
    // Delegates to the static helper with the stored providers, so the instance and static paths
    // build the same way.
    return provideInstance(localDataSourceProvider, remoteDataSourceProvider, offlineDataSourceProvider, genericRepoHelperProvider);
  }

  public static HotChannelRepository provideInstance(
      Provider<HotLocalDataSource> localDataSourceProvider,
      Provider<HotRemoteDataSource> remoteDataSourceProvider,
      Provider<HotOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    // Calls each provider's get once per build, in constructor order: local, remote, offline,
    // helper.
    return new HotChannelRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get(), offlineDataSourceProvider.get(), genericRepoHelperProvider.get());
  }

  public static HotChannelRepository_Factory create(
      Provider<HotLocalDataSource> localDataSourceProvider,
      Provider<HotRemoteDataSource> remoteDataSourceProvider,
      Provider<HotOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    // Builds a new factory on each call, unlike the no-argument factories, which share one
    // instance, because this one holds providers.
    return new HotChannelRepository_Factory(localDataSourceProvider, remoteDataSourceProvider, offlineDataSourceProvider, genericRepoHelperProvider);
  }

  public static HotChannelRepository newHotChannelRepository(HotLocalDataSource localDataSource,
      HotRemoteDataSource remoteDataSource, HotOfflineDataSource offlineDataSource,
      GenericCardRepositoryHelper genericRepoHelper) {
    return new HotChannelRepository(localDataSource, remoteDataSource, offlineDataSource, genericRepoHelper);
  }
}
