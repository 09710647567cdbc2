/*
 * Dagger factory for the repository. It keeps a provider of the remote data source. Each get()
 * pulls one source from that provider and constructs a new repository around it. create() wraps a
 * given provider, and newXimaCategoryAllRepository takes a source that is already built.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaCategoryAllRepository_Factory implements Factory<XimaCategoryAllRepository> {
  private final Provider<XimaCategoryAllRemoteDataSource> remoteDataSourceProvider;

  public XimaCategoryAllRepository_Factory(
      Provider<XimaCategoryAllRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public XimaCategoryAllRepository get() {
    // Whether the provider gives back a shared or a fresh data source is decided by that provider,
    // not here.
    return provideInstance(remoteDataSourceProvider);
  }

  public static XimaCategoryAllRepository provideInstance(
      Provider<XimaCategoryAllRemoteDataSource> remoteDataSourceProvider) {
    return new XimaCategoryAllRepository(remoteDataSourceProvider.get());
  }

  public static XimaCategoryAllRepository_Factory create(
      Provider<XimaCategoryAllRemoteDataSource> remoteDataSourceProvider) {
    return new XimaCategoryAllRepository_Factory(remoteDataSourceProvider);
  }

  public static XimaCategoryAllRepository newXimaCategoryAllRepository(
      XimaCategoryAllRemoteDataSource remoteDataSource) {
    return new XimaCategoryAllRepository(remoteDataSource);
  }
}
