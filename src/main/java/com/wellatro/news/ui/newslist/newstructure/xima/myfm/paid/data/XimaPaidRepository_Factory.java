/*
 * Dagger factory that builds XimaPaidRepository from a provider of its remote source. get and
 * provideInstance ask that provider on every call, so whether repositories share one source
 * depends on the provider's scoping; DaggerXimaPaidComponent wraps it in DoubleCheck.
 * newXimaPaidRepository takes a ready source instead.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaPaidRepository_Factory implements Factory<XimaPaidRepository> {
  private final Provider<XimaPaidRemoteDataSource> remoteDataSourceProvider;

  public XimaPaidRepository_Factory(Provider<XimaPaidRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public XimaPaidRepository get() {
    return provideInstance(remoteDataSourceProvider);
  }

  public static XimaPaidRepository provideInstance(
      Provider<XimaPaidRemoteDataSource> remoteDataSourceProvider) {
    return new XimaPaidRepository(remoteDataSourceProvider.get());
  }

  public static XimaPaidRepository_Factory create(
      Provider<XimaPaidRemoteDataSource> remoteDataSourceProvider) {
    return new XimaPaidRepository_Factory(remoteDataSourceProvider);
  }

  public static XimaPaidRepository newXimaPaidRepository(XimaPaidRemoteDataSource remoteDataSource) {
    return new XimaPaidRepository(remoteDataSource);
  }
}
