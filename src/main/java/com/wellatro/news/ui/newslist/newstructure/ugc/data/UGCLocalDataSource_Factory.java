/*
 * Supplies UGCLocalDataSource instances for dependency injection through one shared factory
 * object. get and both static helpers construct a new data source on every call, while create
 * always returns the same factory.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.data;

import dagger.internal.Factory;

public final class UGCLocalDataSource_Factory implements Factory<UGCLocalDataSource> {
  private static final UGCLocalDataSource_Factory INSTANCE = new UGCLocalDataSource_Factory();

  @Override
  public UGCLocalDataSource get() {
    return provideInstance();
  }

  public static UGCLocalDataSource provideInstance() {
    return new UGCLocalDataSource();
  }

  public static UGCLocalDataSource_Factory create() {
    return INSTANCE;
  }

  public static UGCLocalDataSource newUGCLocalDataSource() {
    return new UGCLocalDataSource();
  }
}
