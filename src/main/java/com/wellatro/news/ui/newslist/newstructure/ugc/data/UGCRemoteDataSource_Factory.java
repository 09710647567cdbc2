/*
 * Supplies UGCRemoteDataSource instances for dependency injection through one shared factory
 * object. get and both static helpers construct a new data source on every call, while create
 * always returns the same factory.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.data;

import dagger.internal.Factory;

public final class UGCRemoteDataSource_Factory implements Factory<UGCRemoteDataSource> {
  private static final UGCRemoteDataSource_Factory INSTANCE = new UGCRemoteDataSource_Factory();

  @Override
  public UGCRemoteDataSource get() {
    return provideInstance();
  }

  public static UGCRemoteDataSource provideInstance() {
    return new UGCRemoteDataSource();
  }

  public static UGCRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static UGCRemoteDataSource newUGCRemoteDataSource() {
    return new UGCRemoteDataSource();
  }
}
