/*
 * Dagger factory for PopularRemoteDataSource. The class has no dependencies, so a single static
 * factory is shared, and each get() constructs a new instance.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.data;

import dagger.internal.Factory;

public final class PopularRemoteDataSource_Factory implements Factory<PopularRemoteDataSource> {
  /**
   * The factory is stateless, so create() can always return this one instance.
   */
  private static final PopularRemoteDataSource_Factory INSTANCE = new PopularRemoteDataSource_Factory();

  @Override
  public PopularRemoteDataSource get() {
    return provideInstance();
  }

  public static PopularRemoteDataSource provideInstance() {
    return new PopularRemoteDataSource();
  }

  public static PopularRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static PopularRemoteDataSource newPopularRemoteDataSource() {
    return new PopularRemoteDataSource();
  }
}
