/*
 * Dagger factory for GetFMContentListRemoteDataSource. Because the class has no dependencies, the
 * factory is kept as one static INSTANCE that create returns, while get, provideInstance and
 * newGetFMContentListRemoteDataSource construct a fresh data source on each call.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import dagger.internal.Factory;

public final class GetFMContentListRemoteDataSource_Factory
    implements Factory<GetFMContentListRemoteDataSource> {
  private static final GetFMContentListRemoteDataSource_Factory INSTANCE =
      new GetFMContentListRemoteDataSource_Factory();

  @Override
  public GetFMContentListRemoteDataSource get() {
    return provideInstance();
  }

  public static GetFMContentListRemoteDataSource provideInstance() {
    return new GetFMContentListRemoteDataSource();
  }

  public static GetFMContentListRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static GetFMContentListRemoteDataSource newGetFMContentListRemoteDataSource() {
    return new GetFMContentListRemoteDataSource();
  }
}
