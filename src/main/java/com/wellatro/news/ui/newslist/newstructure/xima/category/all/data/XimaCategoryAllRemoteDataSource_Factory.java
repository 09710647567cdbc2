/*
 * Dagger factory for the data source. create() returns one shared factory instance. get(),
 * provideInstance() and newXimaCategoryAllRemoteDataSource() each build a new data source, because
 * it has no dependencies.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.data;

import dagger.internal.Factory;

public final class XimaCategoryAllRemoteDataSource_Factory implements Factory<XimaCategoryAllRemoteDataSource> {
  private static final XimaCategoryAllRemoteDataSource_Factory INSTANCE = new XimaCategoryAllRemoteDataSource_Factory();

  @Override
  public XimaCategoryAllRemoteDataSource get() {
    return provideInstance();
  }

  public static XimaCategoryAllRemoteDataSource provideInstance() {
    return new XimaCategoryAllRemoteDataSource();
  }

  public static XimaCategoryAllRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static XimaCategoryAllRemoteDataSource newXimaCategoryAllRemoteDataSource() {
    return new XimaCategoryAllRemoteDataSource();
  }
}
