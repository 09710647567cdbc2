/*
 * Dagger factory for GetClassificationStationRemoteDataSource. The class has no dependencies, so
 * create returns one shared stateless INSTANCE, while get, provideInstance and
 * newGetClassificationStationRemoteDataSource each construct a new data source per call.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import dagger.internal.Factory;

public final class GetClassificationStationRemoteDataSource_Factory
    implements Factory<GetClassificationStationRemoteDataSource> {
  private static final GetClassificationStationRemoteDataSource_Factory INSTANCE =
      new GetClassificationStationRemoteDataSource_Factory();

  @Override
  public GetClassificationStationRemoteDataSource get() {
    return provideInstance();
  }

  public static GetClassificationStationRemoteDataSource provideInstance() {
    return new GetClassificationStationRemoteDataSource();
  }

  public static GetClassificationStationRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static GetClassificationStationRemoteDataSource
      newGetClassificationStationRemoteDataSource() {
    return new GetClassificationStationRemoteDataSource();
  }
}
