/*
 * Supplies GetMyStationRemoteDataSource instances to the injector; the type needs no dependencies,
 * so one shared factory is enough.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import dagger.internal.Factory;

public final class GetMyStationRemoteDataSource_Factory implements Factory<GetMyStationRemoteDataSource> {
  /**
   * Held once and handed out by create(), since this factory has no state.
   */
  private static final GetMyStationRemoteDataSource_Factory INSTANCE = new GetMyStationRemoteDataSource_Factory();

  @Override
  public GetMyStationRemoteDataSource get() {
    // Each call constructs a new data source; any single-instance rule comes from the scope, not
    // from here.
    return provideInstance();
  }

  public static GetMyStationRemoteDataSource provideInstance() {
    return new GetMyStationRemoteDataSource();
  }

  public static GetMyStationRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static GetMyStationRemoteDataSource newGetMyStationRemoteDataSource() {
    return new GetMyStationRemoteDataSource();
  }
}
