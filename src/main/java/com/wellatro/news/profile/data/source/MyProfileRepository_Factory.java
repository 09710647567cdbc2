/*
 * Dagger factory that builds a MyProfileRepository from a provider of its data source. get and
 * provideInstance ask the provider for a data source every time they build a repository, so
 * whether repositories share one data source depends on how the provider is bound.
 */
package com.wellatro.news.profile.data.source;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyProfileRepository_Factory implements Factory<MyProfileRepository> {
  private final Provider<MyProfileDataSource> dataSourceProvider;

  public MyProfileRepository_Factory(Provider<MyProfileDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public MyProfileRepository get() {
    return provideInstance(dataSourceProvider);
  }

  public static MyProfileRepository provideInstance(
      Provider<MyProfileDataSource> dataSourceProvider) {
    return new MyProfileRepository(dataSourceProvider.get());
  }

  public static MyProfileRepository_Factory create(
      Provider<MyProfileDataSource> dataSourceProvider) {
    // Unlike the data source factories, create returns a new factory on each call.
    return new MyProfileRepository_Factory(dataSourceProvider);
  }

  public static MyProfileRepository newMyProfileRepository(MyProfileDataSource dataSource) {
    return new MyProfileRepository(dataSource);
  }
}
