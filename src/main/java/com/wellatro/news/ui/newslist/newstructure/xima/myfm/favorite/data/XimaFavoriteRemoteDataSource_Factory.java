/*
 * Supplies XimaFavoriteRemoteDataSource to Dagger through its Factory interface. The data source
 * has no dependencies, so a single static INSTANCE of this factory is shared.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data;

import dagger.internal.Factory;

public final class XimaFavoriteRemoteDataSource_Factory implements Factory<XimaFavoriteRemoteDataSource> {
  private static final XimaFavoriteRemoteDataSource_Factory INSTANCE = new XimaFavoriteRemoteDataSource_Factory();

  @Override
  public XimaFavoriteRemoteDataSource get() {
    // Every get, like both static builders, constructs a new data source, so this factory never
    // returns the same object twice.
    return provideInstance();
  }

  public static XimaFavoriteRemoteDataSource provideInstance() {
    return new XimaFavoriteRemoteDataSource();
  }

  public static XimaFavoriteRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static XimaFavoriteRemoteDataSource newXimaFavoriteRemoteDataSource() {
    return new XimaFavoriteRemoteDataSource();
  }
}
