/*
 * Dagger Factory for MyDiscoveryRepository that keeps a Provider of the remote data source. get
 * and provideInstance resolve that provider each time they build a repository,
 * newMyDiscoveryRepository takes an already built data source, and create wraps a provider in a
 * new factory.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyDiscoveryRepository_Factory implements Factory<MyDiscoveryRepository> {
  private final Provider<MyDiscoveryRemoteDataSource> remoteDataSourceProvider;

  public MyDiscoveryRepository_Factory(
      Provider<MyDiscoveryRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public MyDiscoveryRepository get() {
    return provideInstance(remoteDataSourceProvider);
  }

  public static MyDiscoveryRepository provideInstance(
      Provider<MyDiscoveryRemoteDataSource> remoteDataSourceProvider) {
    // The provider is called on every build, so the data source's own scope decides whether
    // instances are shared.
    return new MyDiscoveryRepository(remoteDataSourceProvider.get());
  }

  public static MyDiscoveryRepository_Factory create(
      Provider<MyDiscoveryRemoteDataSource> remoteDataSourceProvider) {
    return new MyDiscoveryRepository_Factory(remoteDataSourceProvider);
  }

  public static MyDiscoveryRepository newMyDiscoveryRepository(
      MyDiscoveryRemoteDataSource remoteDataSource) {
    return new MyDiscoveryRepository(remoteDataSource);
  }
}
