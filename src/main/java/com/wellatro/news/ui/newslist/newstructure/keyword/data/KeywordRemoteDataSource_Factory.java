/*
 * Dagger Factory for KeywordRemoteDataSource. The class needs no dependencies, so one shared
 * INSTANCE is returned by create(), and get() and both static helpers each construct a new data
 * source.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.data;

import dagger.internal.Factory;

public final class KeywordRemoteDataSource_Factory implements Factory<KeywordRemoteDataSource> {
  private static final KeywordRemoteDataSource_Factory INSTANCE =
      new KeywordRemoteDataSource_Factory();

  @Override
  public KeywordRemoteDataSource get() {
    return provideInstance();
  }

  public static KeywordRemoteDataSource provideInstance() {
    return new KeywordRemoteDataSource();
  }

  public static KeywordRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static KeywordRemoteDataSource newKeywordRemoteDataSource() {
    return new KeywordRemoteDataSource();
  }
}
