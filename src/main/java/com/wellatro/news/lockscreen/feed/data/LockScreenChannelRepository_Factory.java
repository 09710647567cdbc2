/*
 * Builds LockScreenChannelRepository for Dagger by pulling the remote data source and card helper
 * from their providers. get() and provideInstance() resolve both providers at call time.
 * newLockScreenChannelRepository takes ready instances instead.
 */
package com.wellatro.news.lockscreen.feed.data;

import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockScreenChannelRepository_Factory implements Factory<LockScreenChannelRepository> {
  /**
   * Source of the remote data source passed as the constructor's first argument.
   */
  private final Provider<PopularRemoteDataSource> remoteDataSourceProvider;

  /**
   * Source of the card helper passed as the constructor's second argument.
   */
  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public LockScreenChannelRepository_Factory(
      Provider<PopularRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  /**
   * Each call resolves both providers again and constructs a new repository; this class keeps no
   * instance.
   */
  @Override
  public LockScreenChannelRepository get() {
    return provideInstance(remoteDataSourceProvider, genericRepoHelperProvider);
  }

  /**
   * Calls get() on each provider in argument order and hands the results to the repository
   * constructor.
   */
  public static LockScreenChannelRepository provideInstance(
      Provider<PopularRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new LockScreenChannelRepository(
        remoteDataSourceProvider.get(), genericRepoHelperProvider.get());
  }

  /**
   * Only stores the providers; no repository is built until get() is called.
   */
  public static LockScreenChannelRepository_Factory create(
      Provider<PopularRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new LockScreenChannelRepository_Factory(remoteDataSourceProvider, genericRepoHelperProvider);
  }

  /**
   * Builds directly from given instances, skipping the providers.
   */
  public static LockScreenChannelRepository newLockScreenChannelRepository(
      PopularRemoteDataSource remoteDataSource, GenericCardRepositoryHelper genericRepoHelper) {
    return new LockScreenChannelRepository(remoteDataSource, genericRepoHelper);
  }
}
