/*
 * Dagger factory for PopularOfflineDataSource. The class has no dependencies, so one static
 * factory is shared, and each get() returns a new object.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.data;

import dagger.internal.Factory;

public final class PopularOfflineDataSource_Factory implements Factory<PopularOfflineDataSource> {
  /**
   * The factory holds no state, so this one instance serves every create() call.
   */
  private static final PopularOfflineDataSource_Factory INSTANCE = new PopularOfflineDataSource_Factory();

  @Override
  public PopularOfflineDataSource get() {
    return provideInstance();
  }

  public static PopularOfflineDataSource provideInstance() {
    return new PopularOfflineDataSource();
  }

  public static PopularOfflineDataSource_Factory create() {
    return INSTANCE;
  }

  public static PopularOfflineDataSource newPopularOfflineDataSource() {
    return new PopularOfflineDataSource();
  }
}
