/*
 * Supplies XimaCancelFavoriteDataSource to Dagger through its Factory interface. The data source
 * needs no dependencies, so one shared factory INSTANCE serves every caller.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data;

import dagger.internal.Factory;

public final class XimaCancelFavoriteDataSource_Factory implements Factory<XimaCancelFavoriteDataSource> {
  private static final XimaCancelFavoriteDataSource_Factory INSTANCE = new XimaCancelFavoriteDataSource_Factory();

  @Override
  public XimaCancelFavoriteDataSource get() {
    // Delegates to provideInstance, so every get returns a new data source rather than a cached
    // one.
    return provideInstance();
  }

  public static XimaCancelFavoriteDataSource provideInstance() {
    return new XimaCancelFavoriteDataSource();
  }

  public static XimaCancelFavoriteDataSource_Factory create() {
    return INSTANCE;
  }

  public static XimaCancelFavoriteDataSource newXimaCancelFavoriteDataSource() {
    return new XimaCancelFavoriteDataSource();
  }
}
