/*
 * Creates NewsCollectionRemoteDataSource instances for injection. The data source has no
 * dependencies, so one shared factory instance serves every caller, while get() still builds a new
 * object each time.
 */
package com.wellatro.news.ui.newsmain.newscollection.data;

import dagger.internal.Factory;

public final class NewsCollectionRemoteDataSource_Factory implements Factory<NewsCollectionRemoteDataSource> {
  private static final NewsCollectionRemoteDataSource_Factory INSTANCE = new NewsCollectionRemoteDataSource_Factory();

  @Override
  public NewsCollectionRemoteDataSource get() {
    return provideInstance();
  }

  public static NewsCollectionRemoteDataSource provideInstance() {
    return new NewsCollectionRemoteDataSource();
  }

  public static NewsCollectionRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static NewsCollectionRemoteDataSource newNewsCollectionRemoteDataSource() {
    return new NewsCollectionRemoteDataSource();
  }
}
