/*
 * Builds XimaFavoriteRepository for Dagger by pulling the remote, cancel and update data sources
 * from three Providers. Unlike the data-source factories, it holds per-instance state, namely
 * those Providers. For that reason create returns a new factory each time instead of a shared
 * INSTANCE.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaFavoriteRepository_Factory implements Factory<XimaFavoriteRepository> {
  private final Provider<XimaFavoriteRemoteDataSource> remoteDataSourceProvider;

  private final Provider<XimaCancelFavoriteDataSource> cancelFavoriteDataSourceProvider;

  private final Provider<XimaFavoriteUpdateFavoriteDataSource> updateDataSourceProvider;

  public XimaFavoriteRepository_Factory(
      Provider<XimaFavoriteRemoteDataSource> remoteDataSourceProvider,
      Provider<XimaCancelFavoriteDataSource> cancelFavoriteDataSourceProvider,
      Provider<XimaFavoriteUpdateFavoriteDataSource> updateDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.cancelFavoriteDataSourceProvider = cancelFavoriteDataSourceProvider;
    this.updateDataSourceProvider = updateDataSourceProvider;
  }

  @Override
  public XimaFavoriteRepository get() {
    // Resolves all three Providers and constructs a new repository on each call. Two get calls
    // therefore give two repositories, each with its own cached favorites list.
    return provideInstance(
        remoteDataSourceProvider,
        cancelFavoriteDataSourceProvider,
        updateDataSourceProvider);
  }

  public static XimaFavoriteRepository provideInstance(
      Provider<XimaFavoriteRemoteDataSource> remoteDataSourceProvider,
      Provider<XimaCancelFavoriteDataSource> cancelFavoriteDataSourceProvider,
      Provider<XimaFavoriteUpdateFavoriteDataSource> updateDataSourceProvider) {
    // Providers are read in the constructor's argument order: remote, then cancel, then update.
    return new XimaFavoriteRepository(
        remoteDataSourceProvider.get(),
        cancelFavoriteDataSourceProvider.get(),
        updateDataSourceProvider.get());
  }

  public static XimaFavoriteRepository_Factory create(
      Provider<XimaFavoriteRemoteDataSource> remoteDataSourceProvider,
      Provider<XimaCancelFavoriteDataSource> cancelFavoriteDataSourceProvider,
      Provider<XimaFavoriteUpdateFavoriteDataSource> updateDataSourceProvider) {
    // Only stores the Providers; nothing is resolved until get runs.
    return new XimaFavoriteRepository_Factory(
        remoteDataSourceProvider,
        cancelFavoriteDataSourceProvider,
        updateDataSourceProvider);
  }

  public static XimaFavoriteRepository newXimaFavoriteRepository(
      XimaFavoriteRemoteDataSource remoteDataSource,
      XimaCancelFavoriteDataSource cancelFavoriteDataSource,
      XimaFavoriteUpdateFavoriteDataSource updateDataSource) {
    // Builds from ready instances without any Provider, for callers that already hold all three
    // data sources.
    return new XimaFavoriteRepository(
        remoteDataSource,
        cancelFavoriteDataSource,
        updateDataSource);
  }
}
