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

public final class VineVideoCollectionModule_ProvideNormalChannelRepositoryFactory implements Factory<NormalChannelRepository> {
  private final VineVideoCollectionModule module;

  private final Provider<NormalChannelRepositoryFactory> repositoryFactoryProvider;

  private final Provider<NormalChannelLocalDataSource> localDataSourceProvider;

  private final Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider;

  private final Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> repositoryHelperProvider;

  public VineVideoCollectionModule_ProvideNormalChannelRepositoryFactory(VineVideoCollectionModule module, Provider<NormalChannelRepositoryFactory> repositoryFactoryProvider, Provider<NormalChannelLocalDataSource> localDataSourceProvider, Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider, Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider, Provider<GenericCardRepositoryHelper> repositoryHelperProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.offlineDataSourceProvider = offlineDataSourceProvider;
    this.repositoryHelperProvider = repositoryHelperProvider;
  }

  @Override
  public NormalChannelRepository get() {
    return provideInstance(module, repositoryFactoryProvider, localDataSourceProvider, remoteDataSourceProvider, offlineDataSourceProvider, repositoryHelperProvider);
  }

  public static NormalChannelRepository provideInstance(VineVideoCollectionModule module, Provider<NormalChannelRepositoryFactory> repositoryFactoryProvider, Provider<NormalChannelLocalDataSource> localDataSourceProvider, Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider, Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider, Provider<GenericCardRepositoryHelper> repositoryHelperProvider) {
    return proxyProvideNormalChannelRepository(module, repositoryFactoryProvider.get(), localDataSourceProvider.get(), remoteDataSourceProvider.get(), offlineDataSourceProvider.get(), repositoryHelperProvider.get());
  }

  public static VineVideoCollectionModule_ProvideNormalChannelRepositoryFactory create(VineVideoCollectionModule module, Provider<NormalChannelRepositoryFactory> repositoryFactoryProvider, Provider<NormalChannelLocalDataSource> localDataSourceProvider, Provider<NormalChannelRemoteDataSource> remoteDataSourceProvider, Provider<NormalChannelOfflineDataSource> offlineDataSourceProvider, Provider<GenericCardRepositoryHelper> repositoryHelperProvider) {
    return new VineVideoCollectionModule_ProvideNormalChannelRepositoryFactory(module, repositoryFactoryProvider, localDataSourceProvider, remoteDataSourceProvider, offlineDataSourceProvider, repositoryHelperProvider);
  }

  public static NormalChannelRepository proxyProvideNormalChannelRepository(VineVideoCollectionModule instance, NormalChannelRepositoryFactory repositoryFactory, NormalChannelLocalDataSource localDataSource, NormalChannelRemoteDataSource remoteDataSource, NormalChannelOfflineDataSource offlineDataSource, GenericCardRepositoryHelper repositoryHelper) {
    return Preconditions.checkNotNull(instance.provideNormalChannelRepository(repositoryFactory, localDataSource, remoteDataSource, offlineDataSource, repositoryHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
