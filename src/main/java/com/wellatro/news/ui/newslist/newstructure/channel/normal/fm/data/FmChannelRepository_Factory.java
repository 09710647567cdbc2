/*
 * Dagger factory for FmChannelRepository, holding four providers: the FM local data source, the
 * normal remote and offline data sources, and the generic card helper. get hands them to
 * provideInstance, which reads each provider once and calls the repository constructor, so each
 * get call constructs a new repository. create wraps a set of providers into a factory, and
 * newFmChannelRepository builds a repository from values already in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FmChannelRepository_Factory implements Factory<FmChannelRepository> {
  /**
   * Typed to the FM local source, which is what makes the built repository use FM cache paths.
   */
  private final Provider<FmChannelLocalDataSource> localDataSourceProvider;

  private final Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider;

  private final Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public FmChannelRepository_Factory(Provider<FmChannelLocalDataSource> localDataSourceProvider,
      Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider,
      Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.offlineDataSourceProvider = offlineDataSourceProvider;
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  @Override
  public FmChannelRepository get() {
    // Passes the stored providers unchanged; no value is resolved until provideInstance runs.
    return provideInstance(localDataSourceProvider, remoteDataSourceProvider, offlineDataSourceProvider, genericRepoHelperProvider);
  }

  public static FmChannelRepository provideInstance(
      Provider<FmChannelLocalDataSource> localDataSourceProvider,
      Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider,
      Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    // Argument order is local, remote, offline, then helper, matching the repository constructor;
    // each provider's get runs once per call.
    return new FmChannelRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get(), offlineDataSourceProvider.get(), genericRepoHelperProvider.get());
  }

  /**
   * Builds a factory without resolving any provider.
   */
  public static FmChannelRepository_Factory create(
      Provider<FmChannelLocalDataSource> localDataSourceProvider,
      Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider,
      Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new FmChannelRepository_Factory(localDataSourceProvider, remoteDataSourceProvider, offlineDataSourceProvider, genericRepoHelperProvider);
  }

  /**
   * Same construction as provideInstance but with resolved dependencies.
   */
  public static FmChannelRepository newFmChannelRepository(
      FmChannelLocalDataSource localDataSource, NormalChannelRemoteDataSource remoteDataSource,
      NormalChannelOfflineDataSource offlineDataSource,
      GenericCardRepositoryHelper genericRepoHelper) {
    return new FmChannelRepository(localDataSource, remoteDataSource, offlineDataSource, genericRepoHelper);
  }
}
