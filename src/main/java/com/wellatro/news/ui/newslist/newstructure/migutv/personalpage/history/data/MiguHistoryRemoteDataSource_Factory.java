/*
 * Dagger factory for MiguHistoryRemoteDataSource; because the constructor needs no dependencies,
 * one shared factory instance serves every request.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data;

import dagger.internal.Factory;

public final class MiguHistoryRemoteDataSource_Factory implements Factory<MiguHistoryRemoteDataSource> {
  private static final MiguHistoryRemoteDataSource_Factory INSTANCE = new MiguHistoryRemoteDataSource_Factory();

  @Override
  public MiguHistoryRemoteDataSource get() {
    return provideInstance();
  }

  /**
   * Each call builds a fresh data source; get, provideInstance and newMiguHistoryRemoteDataSource
   * all do the same thing.
   */
  public static MiguHistoryRemoteDataSource provideInstance() {
    return new MiguHistoryRemoteDataSource();
  }

  public static MiguHistoryRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static MiguHistoryRemoteDataSource newMiguHistoryRemoteDataSource() {
    return new MiguHistoryRemoteDataSource();
  }
}
