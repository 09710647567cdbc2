/*
 * Implements Dagger's Factory for NormalChannelRepository by resolving six providers and
 * delegating to CommonNormalModule.provideNormalChannelRepository. Control runs from get to
 * provideInstance, which calls get() on each provider in parameter order. It then reaches
 * proxyProvideNormalChannelRepository, which invokes the module method and rejects a null result.
 * The class keeps only the providers and stores no result, so every get() goes through the module
 * method again.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonNormalModule_ProvideNormalChannelRepositoryFactory
        implements Factory<NormalChannelRepository> {
  /**
   * Providers are stored unresolved; no dependency is fetched until get() or provideInstance runs.
   */
  private final Provider<ChannelData> channelDataProvider;

  private final Provider<NormalChannelRepositoryFactory> normalChannelRepositoryFactoryProvider;

  private final Provider<NormalChannelLocalDataSource> localDataSourceProvider;

  private final Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider;

  private final Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> repositoryHelperProvider;

  public CommonNormalModule_ProvideNormalChannelRepositoryFactory(
      Provider<ChannelData> channelDataProvider,
      Provider<NormalChannelRepositoryFactory> normalChannelRepositoryFactoryProvider,
      Provider<NormalChannelLocalDataSource> localDataSourceProvider,
      Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider,
      Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> repositoryHelperProvider) {
    this.channelDataProvider = channelDataProvider;
    this.normalChannelRepositoryFactoryProvider = normalChannelRepositoryFactoryProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.offlineDataSourceProvider = offlineDataSourceProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  /**
   * Instance entry point used through the Factory interface; it forwards the stored providers to
   * the static path.
   */
  @Override
  public NormalChannelRepository get() {
    return provideInstance(
        channelDataProvider,
        normalChannelRepositoryFactoryProvider,
        localDataSourceProvider,
        remoteDataSourceProvider,
        offlineDataSourceProvider,
        repositoryHelperProvider);
  }

  /**
   * Resolves each provider once per call, in the order ChannelData, repository factory, local,
   * remote, offline, helper. It is static, so callers that already hold providers need no factory
   * instance. If any provider throws, no repository is built.
   */
  public static NormalChannelRepository provideInstance(
      Provider<ChannelData> channelDataProvider,
      Provider<NormalChannelRepositoryFactory> normalChannelRepositoryFactoryProvider,
      Provider<NormalChannelLocalDataSource> localDataSourceProvider,
      Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider,
      Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> repositoryHelperProvider) {
    return proxyProvideNormalChannelRepository(
        channelDataProvider.get(),
        normalChannelRepositoryFactoryProvider.get(),
        localDataSourceProvider.get(),
        remoteDataSourceProvider.get(),
        offlineDataSourceProvider.get(),
        repositoryHelperProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike NormalChannelRepositoryFactory_Factory.create,
   * which returns one shared instance.
   */
  public static CommonNormalModule_ProvideNormalChannelRepositoryFactory create(
      Provider<ChannelData> channelDataProvider,
      Provider<NormalChannelRepositoryFactory> normalChannelRepositoryFactoryProvider,
      Provider<NormalChannelLocalDataSource> localDataSourceProvider,
      Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider,
      Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider,
      Provider<GenericCardRepositoryHelper> repositoryHelperProvider) {
    return new CommonNormalModule_ProvideNormalChannelRepositoryFactory(
        channelDataProvider,
        normalChannelRepositoryFactoryProvider,
        localDataSourceProvider,
        remoteDataSourceProvider,
        offlineDataSourceProvider,
        repositoryHelperProvider);
  }

  /**
   * Takes dependencies that are already resolved. This suits callers that hold the objects
   * themselves rather than providers.
   */
  public static NormalChannelRepository proxyProvideNormalChannelRepository(
      ChannelData channelData,
      NormalChannelRepositoryFactory normalChannelRepositoryFactory,
      NormalChannelLocalDataSource localDataSource,
      NormalChannelRemoteDataSource remoteDataSource,
      NormalChannelOfflineDataSource offlineDataSource,
      GenericCardRepositoryHelper repositoryHelper) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, because that method is not marked @Nullable.
    return Preconditions.checkNotNull(
        CommonNormalModule.provideNormalChannelRepository(
            channelData,
            normalChannelRepositoryFactory,
            localDataSource,
            remoteDataSource,
            offlineDataSource,
            repositoryHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
