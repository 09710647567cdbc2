/*
 * Supplies XimaFavoriteUpdateFavoriteDataSource to Dagger through its Factory interface. The data
 * source needs no dependencies, so a single static INSTANCE of this factory serves every caller.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data;

import dagger.internal.Factory;

public final class XimaFavoriteUpdateFavoriteDataSource_Factory implements Factory<XimaFavoriteUpdateFavoriteDataSource> {
  private static final XimaFavoriteUpdateFavoriteDataSource_Factory INSTANCE = new XimaFavoriteUpdateFavoriteDataSource_Factory();

  @Override
  public XimaFavoriteUpdateFavoriteDataSource get() {
    // get, provideInstance and newXimaFavoriteUpdateFavoriteDataSource each construct a new data
    // source; none of them caches one.
    return provideInstance();
  }

  public static XimaFavoriteUpdateFavoriteDataSource provideInstance() {
    return new XimaFavoriteUpdateFavoriteDataSource();
  }

  public static XimaFavoriteUpdateFavoriteDataSource_Factory create() {
    return INSTANCE;
  }

  public static XimaFavoriteUpdateFavoriteDataSource newXimaFavoriteUpdateFavoriteDataSource() {
    return new XimaFavoriteUpdateFavoriteDataSource();
  }
}
