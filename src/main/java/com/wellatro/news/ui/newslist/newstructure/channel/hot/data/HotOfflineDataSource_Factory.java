/*
 * Keeps one stateless factory returned by create; get, provideInstance and newHotOfflineDataSource
 * each build a new HotOfflineDataSource, as it needs no dependencies.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.data;

import dagger.internal.Factory;

public final class HotOfflineDataSource_Factory implements Factory<HotOfflineDataSource> {
  private static final HotOfflineDataSource_Factory INSTANCE = new HotOfflineDataSource_Factory();

  @Override
  public HotOfflineDataSource get() {
    return provideInstance();
  }

  public static HotOfflineDataSource provideInstance() {
    return new HotOfflineDataSource();
  }

  public static HotOfflineDataSource_Factory create() {
    return INSTANCE;
  }

  public static HotOfflineDataSource newHotOfflineDataSource() {
    return new HotOfflineDataSource();
  }
}
