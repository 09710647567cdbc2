/*
 * Dagger factory for PopularLocalDataSource. The class needs no dependencies, so one shared
 * factory instance serves all callers, and every get() builds a new object.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.data;

import dagger.internal.Factory;

public final class PopularLocalDataSource_Factory implements Factory<PopularLocalDataSource> {
  /**
   * Stateless, so a single static factory can be returned by each create() call.
   */
  private static final PopularLocalDataSource_Factory INSTANCE = new PopularLocalDataSource_Factory();

  @Override
  public PopularLocalDataSource get() {
    return provideInstance();
  }

  public static PopularLocalDataSource provideInstance() {
    return new PopularLocalDataSource();
  }

  public static PopularLocalDataSource_Factory create() {
    return INSTANCE;
  }

  public static PopularLocalDataSource newPopularLocalDataSource() {
    return new PopularLocalDataSource();
  }
}
