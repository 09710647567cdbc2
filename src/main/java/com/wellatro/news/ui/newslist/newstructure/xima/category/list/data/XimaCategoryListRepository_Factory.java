/*
 * Dagger factory for XimaCategoryListRepository. It keeps the provider for the remote data source,
 * and on each get it asks that provider for a source and builds a new repository around it. create
 * only wraps the given provider, while newXimaCategoryListRepository skips the provider and wraps
 * a source passed in directly.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaCategoryListRepository_Factory implements Factory<XimaCategoryListRepository> {
  private final Provider<XimaCategoryListRemoteDataSource> remoteDataSourceProvider;

  public XimaCategoryListRepository_Factory(
      Provider<XimaCategoryListRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public XimaCategoryListRepository get() {
    return provideInstance(remoteDataSourceProvider);
  }

  public static XimaCategoryListRepository provideInstance(
      Provider<XimaCategoryListRemoteDataSource> remoteDataSourceProvider) {
    // Whether repositories share one data source depends on what the provider returns on each get
    // call.
    return new XimaCategoryListRepository(remoteDataSourceProvider.get());
  }

  public static XimaCategoryListRepository_Factory create(
      Provider<XimaCategoryListRemoteDataSource> remoteDataSourceProvider) {
    return new XimaCategoryListRepository_Factory(remoteDataSourceProvider);
  }

  public static XimaCategoryListRepository newXimaCategoryListRepository(
      XimaCategoryListRemoteDataSource remoteDataSource) {
    return new XimaCategoryListRepository(remoteDataSource);
  }
}
