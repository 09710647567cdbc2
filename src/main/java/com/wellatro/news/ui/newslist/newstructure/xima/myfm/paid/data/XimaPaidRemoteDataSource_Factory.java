/*
 * Dagger factory for XimaPaidRemoteDataSource, which has no dependencies: create hands out one
 * shared INSTANCE of the factory, while get, provideInstance and newXimaPaidRemoteDataSource each
 * build a new source.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.data;

import dagger.internal.Factory;

public final class XimaPaidRemoteDataSource_Factory implements Factory<XimaPaidRemoteDataSource> {
  private static final XimaPaidRemoteDataSource_Factory INSTANCE = new XimaPaidRemoteDataSource_Factory();

  @Override
  public XimaPaidRemoteDataSource get() {
    return provideInstance();
  }

  public static XimaPaidRemoteDataSource provideInstance() {
    return new XimaPaidRemoteDataSource();
  }

  public static XimaPaidRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static XimaPaidRemoteDataSource newXimaPaidRemoteDataSource() {
    return new XimaPaidRemoteDataSource();
  }
}
