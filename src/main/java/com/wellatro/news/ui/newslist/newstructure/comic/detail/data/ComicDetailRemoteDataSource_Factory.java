/*
 * Supplies ComicDetailRemoteDataSource for Dagger injection. The class needs no dependencies, so
 * create hands out one shared factory, yet each get or provideInstance call still constructs a new
 * data source.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.data;

import dagger.internal.Factory;

public final class ComicDetailRemoteDataSource_Factory implements Factory<ComicDetailRemoteDataSource> {
  private static final ComicDetailRemoteDataSource_Factory INSTANCE = new ComicDetailRemoteDataSource_Factory();

  @Override
  public ComicDetailRemoteDataSource get() {
    return provideInstance();
  }

  public static ComicDetailRemoteDataSource provideInstance() {
    return new ComicDetailRemoteDataSource();
  }

  public static ComicDetailRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static ComicDetailRemoteDataSource newComicDetailRemoteDataSource() {
    return new ComicDetailRemoteDataSource();
  }
}
