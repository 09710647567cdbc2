/*
 * Dagger Factory for XimaDetailShowsRemoteDataSource, which needs no dependencies: create() hands
 * back one shared factory, and get(), provideInstance() and newXimaDetailShowsRemoteDataSource()
 * each call the constructor for a new data source.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.data;

import dagger.internal.Factory;

public final class XimaDetailShowsRemoteDataSource_Factory implements Factory<XimaDetailShowsRemoteDataSource> {
  /**
   * Holds no state, so one instance serves every caller.
   */
  private static final XimaDetailShowsRemoteDataSource_Factory INSTANCE = new XimaDetailShowsRemoteDataSource_Factory();

  @Override
  public XimaDetailShowsRemoteDataSource get() {
    return provideInstance();
  }

  public static XimaDetailShowsRemoteDataSource provideInstance() {
    return new XimaDetailShowsRemoteDataSource();
  }

  public static XimaDetailShowsRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static XimaDetailShowsRemoteDataSource newXimaDetailShowsRemoteDataSource() {
    return new XimaDetailShowsRemoteDataSource();
  }
}
