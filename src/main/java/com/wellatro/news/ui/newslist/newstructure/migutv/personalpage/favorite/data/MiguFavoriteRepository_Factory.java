/*
 * Dagger factory that builds a MiguFavoriteRepository from a provider of the remote data source.
 * Each get asks the provider for a data source and constructs a new repository.
 * newMiguFavoriteRepository takes a data source directly.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguFavoriteRepository_Factory implements Factory<MiguFavoriteRepository> {
  private final Provider<MiguFavoriteRemoteDataSource> remoteDataSourceProvider;

  public MiguFavoriteRepository_Factory(
      Provider<MiguFavoriteRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public MiguFavoriteRepository get() {
    return provideInstance(remoteDataSourceProvider);
  }

  public static MiguFavoriteRepository provideInstance(
      Provider<MiguFavoriteRemoteDataSource> remoteDataSourceProvider) {
    // The provider is read on every call, so its scoping decides whether repositories share one
    // data source.
    return new MiguFavoriteRepository(remoteDataSourceProvider.get());
  }

  public static MiguFavoriteRepository_Factory create(
      Provider<MiguFavoriteRemoteDataSource> remoteDataSourceProvider) {
    return new MiguFavoriteRepository_Factory(remoteDataSourceProvider);
  }

  public static MiguFavoriteRepository newMiguFavoriteRepository(
      MiguFavoriteRemoteDataSource remoteDataSource) {
    return new MiguFavoriteRepository(remoteDataSource);
  }
}
