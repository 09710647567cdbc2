/*
 * Dagger Factory for NewKeywordRemoteDataSource. The class needs no dependencies, so create()
 * always returns the one shared INSTANCE, while get(), provideInstance and
 * newNewKeywordRemoteDataSource each construct a new data source.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.data;

import dagger.internal.Factory;

public final class NewKeywordRemoteDataSource_Factory
    implements Factory<NewKeywordRemoteDataSource> {
  private static final NewKeywordRemoteDataSource_Factory INSTANCE =
      new NewKeywordRemoteDataSource_Factory();

  @Override
  public NewKeywordRemoteDataSource get() {
    return provideInstance();
  }

  public static NewKeywordRemoteDataSource provideInstance() {
    return new NewKeywordRemoteDataSource();
  }

  public static NewKeywordRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static NewKeywordRemoteDataSource newNewKeywordRemoteDataSource() {
    return new NewKeywordRemoteDataSource();
  }
}
