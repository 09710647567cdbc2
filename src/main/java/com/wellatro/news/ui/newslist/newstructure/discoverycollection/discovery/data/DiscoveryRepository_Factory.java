/*
 * Dagger Factory that builds DiscoveryRepository from providers for its local and remote data
 * sources. create stores the two providers. get, or the static provideInstance, resolves both
 * providers and passes the results to the repository constructor. newDiscoveryRepository takes
 * ready-made sources instead.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoveryRepository_Factory implements Factory<DiscoveryRepository> {
  private final Provider<DiscoveryLocalDataSource> localDataSourceProvider;

  private final Provider<DiscoveryRemoteDataSource> remoteDataSourceProvider;

  public DiscoveryRepository_Factory(
      Provider<DiscoveryLocalDataSource> localDataSourceProvider,
      Provider<DiscoveryRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public DiscoveryRepository get() {
    // Both providers are resolved on every call, so each call creates a new repository; whether
    // the sources are shared depends on what the providers return.
    return provideInstance(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static DiscoveryRepository provideInstance(
      Provider<DiscoveryLocalDataSource> localDataSourceProvider,
      Provider<DiscoveryRemoteDataSource> remoteDataSourceProvider) {
    return new DiscoveryRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static DiscoveryRepository_Factory create(
      Provider<DiscoveryLocalDataSource> localDataSourceProvider,
      Provider<DiscoveryRemoteDataSource> remoteDataSourceProvider) {
    return new DiscoveryRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Bypasses the providers and wires in the given instances directly.
   */
  public static DiscoveryRepository newDiscoveryRepository(
      DiscoveryLocalDataSource localDataSource, DiscoveryRemoteDataSource remoteDataSource) {
    return new DiscoveryRepository(localDataSource, remoteDataSource);
  }
}
