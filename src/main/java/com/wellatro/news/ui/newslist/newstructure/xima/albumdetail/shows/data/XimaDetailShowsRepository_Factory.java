/*
 * Dagger Factory that builds XimaDetailShowsRepository from a Provider of the remote data source;
 * get() and provideInstance() pull a data source from that Provider on each call, while
 * newXimaDetailShowsRepository() takes one directly.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaDetailShowsRepository_Factory implements Factory<XimaDetailShowsRepository> {
  /**
   * Read once for every repository built.
   */
  private final Provider<XimaDetailShowsRemoteDataSource> remoteDataSourceProvider;

  public XimaDetailShowsRepository_Factory(
      Provider<XimaDetailShowsRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public XimaDetailShowsRepository get() {
    return provideInstance(remoteDataSourceProvider);
  }

  public static XimaDetailShowsRepository provideInstance(
      Provider<XimaDetailShowsRemoteDataSource> remoteDataSourceProvider) {
    // Each call builds a new repository, and so a new empty track list.
    return new XimaDetailShowsRepository(remoteDataSourceProvider.get());
  }

  public static XimaDetailShowsRepository_Factory create(
      Provider<XimaDetailShowsRemoteDataSource> remoteDataSourceProvider) {
    return new XimaDetailShowsRepository_Factory(remoteDataSourceProvider);
  }

  public static XimaDetailShowsRepository newXimaDetailShowsRepository(
      XimaDetailShowsRemoteDataSource remoteDataSource) {
    return new XimaDetailShowsRepository(remoteDataSource);
  }
}
