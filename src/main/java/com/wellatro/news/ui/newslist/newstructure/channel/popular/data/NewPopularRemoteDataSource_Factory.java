/*
 * Supplies NewPopularRemoteDataSource, which has no dependencies. One shared factory instance
 * serves every create() call, while each get() builds a new data source.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.data;

import dagger.internal.Factory;

public final class NewPopularRemoteDataSource_Factory implements Factory<NewPopularRemoteDataSource> {
  /**
   * Holds no state, so a single instance is enough.
   */
  private static final NewPopularRemoteDataSource_Factory INSTANCE = new NewPopularRemoteDataSource_Factory();

  @Override
  public NewPopularRemoteDataSource get() {
    return provideInstance();
  }

  public static NewPopularRemoteDataSource provideInstance() {
    return new NewPopularRemoteDataSource();
  }

  public static NewPopularRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static NewPopularRemoteDataSource newNewPopularRemoteDataSource() {
    return new NewPopularRemoteDataSource();
  }
}
