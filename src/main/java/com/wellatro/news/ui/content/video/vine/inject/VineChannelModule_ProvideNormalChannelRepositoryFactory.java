/*
 * Supplies the NormalChannelRepository by calling VineChannelModule.provideNormalChannelRepository
 * with a repository factory, the local, remote and offline data sources, and a
 * GenericCardRepositoryHelper. get() forwards the six stored providers to provideInstance. That
 * method resolves each dependency once per call and passes the values to
 * proxyProvideNormalChannelRepository, which invokes the module and rejects a null result. This
 * NormalChannelRepository type is the one that the load-more, read-cache, refresh and update
 * factories in this package request through their repository providers.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VineChannelModule_ProvideNormalChannelRepositoryFactory implements Factory<NormalChannelRepository> {
  private final VineChannelModule module;

  private final Provider<NormalChannelRepositoryFactory> repositoryFactoryProvider;

  private final Provider<NormalChannelLocalDataSource> localDataSourceProvider;

  /**
   * The local, remote and offline sources have distinct types and are passed as separate
   * arguments, so they cannot be swapped by position without a compile error.
   */
  private final Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider;

  private final Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> repositoryHelperProvider;

  public VineChannelModule_ProvideNormalChannelRepositoryFactory(VineChannelModule module, Provider<NormalChannelRepositoryFactory> repositoryFactoryProvider, Provider<NormalChannelLocalDataSource> localDataSourceProvider, Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider, Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider, Provider<GenericCardRepositoryHelper> repositoryHelperProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.offlineDataSourceProvider = offlineDataSourceProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public NormalChannelRepository get() {
    // No dependency is resolved at construction. All six providers are first queried here, so a
    // provider that fails surfaces on get(), not when create() is called.
    return provideInstance(module, repositoryFactoryProvider, localDataSourceProvider, remoteDataSourceProvider, offlineDataSourceProvider, repositoryHelperProvider);
  }

  public static NormalChannelRepository provideInstance(VineChannelModule module, Provider<NormalChannelRepositoryFactory> repositoryFactoryProvider, Provider<NormalChannelLocalDataSource> localDataSourceProvider, Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider, Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider, Provider<GenericCardRepositoryHelper> repositoryHelperProvider) {
    // Java evaluates arguments left to right, so the repository factory is fetched first and the
    // repository helper last; a provider that throws stops the later ones from being queried.
    return proxyProvideNormalChannelRepository(module, repositoryFactoryProvider.get(), localDataSourceProvider.get(), remoteDataSourceProvider.get(), offlineDataSourceProvider.get(), repositoryHelperProvider.get());
  }

  public static VineChannelModule_ProvideNormalChannelRepositoryFactory create(VineChannelModule module, Provider<NormalChannelRepositoryFactory> repositoryFactoryProvider, Provider<NormalChannelLocalDataSource> localDataSourceProvider, Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider, Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider, Provider<GenericCardRepositoryHelper> repositoryHelperProvider) {
    // Equivalent to the constructor; it performs no lookups.
    return new VineChannelModule_ProvideNormalChannelRepositoryFactory(module, repositoryFactoryProvider, localDataSourceProvider, remoteDataSourceProvider, offlineDataSourceProvider, repositoryHelperProvider);
  }

  public static NormalChannelRepository proxyProvideNormalChannelRepository(VineChannelModule instance, NormalChannelRepositoryFactory repositoryFactory, NormalChannelLocalDataSource localDataSource, NormalChannelRemoteDataSource remoteDataSource, NormalChannelOfflineDataSource offlineDataSource, GenericCardRepositoryHelper repositoryHelper) {
    // A null from the module method makes checkNotNull throw a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideNormalChannelRepository(repositoryFactory, localDataSource, remoteDataSource, offlineDataSource, repositoryHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
