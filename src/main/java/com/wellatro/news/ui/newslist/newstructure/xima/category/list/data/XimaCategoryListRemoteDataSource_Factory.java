/*
 * Dagger factory that supplies XimaCategoryListRemoteDataSource. The source takes no dependencies,
 * so one shared factory instance serves every request, while each get, provideInstance or
 * newXimaCategoryListRemoteDataSource call builds a new data source.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.data;

import dagger.internal.Factory;

public final class XimaCategoryListRemoteDataSource_Factory implements Factory<XimaCategoryListRemoteDataSource> {
  private static final XimaCategoryListRemoteDataSource_Factory INSTANCE = new XimaCategoryListRemoteDataSource_Factory();

  @Override
  public XimaCategoryListRemoteDataSource get() {
    return provideInstance();
  }

  public static XimaCategoryListRemoteDataSource provideInstance() {
    return new XimaCategoryListRemoteDataSource();
  }

  public static XimaCategoryListRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static XimaCategoryListRemoteDataSource newXimaCategoryListRemoteDataSource() {
    return new XimaCategoryListRemoteDataSource();
  }
}
