/*
 * Dagger factory for the local data source, which needs no dependencies, so one shared factory
 * instance serves every caller; get() builds a new data source on each call and does no caching
 * itself.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data;

import dagger.internal.Factory;

public final class ComicReadingHistoryLocalDataSource_Factory implements Factory<ComicReadingHistoryLocalDataSource> {
  private static final ComicReadingHistoryLocalDataSource_Factory INSTANCE = new ComicReadingHistoryLocalDataSource_Factory();

  @Override
  public ComicReadingHistoryLocalDataSource get() {
    return provideInstance();
  }

  public static ComicReadingHistoryLocalDataSource provideInstance() {
    return new ComicReadingHistoryLocalDataSource();
  }

  public static ComicReadingHistoryLocalDataSource_Factory create() {
    return INSTANCE;
  }

  public static ComicReadingHistoryLocalDataSource newComicReadingHistoryLocalDataSource() {
    return new ComicReadingHistoryLocalDataSource();
  }
}
