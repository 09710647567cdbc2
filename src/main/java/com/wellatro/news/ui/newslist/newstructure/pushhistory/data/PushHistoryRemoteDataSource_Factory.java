/*
 * Dagger Factory for PushHistoryRemoteDataSource. get, provideInstance and
 * newPushHistoryRemoteDataSource each return a new object built with the no-argument constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.data;

import dagger.internal.Factory;

public final class PushHistoryRemoteDataSource_Factory
    implements Factory<PushHistoryRemoteDataSource> {
  /**
   * The factory holds no state, so create can return this one eager instance every time.
   */
  private static final PushHistoryRemoteDataSource_Factory INSTANCE =
      new PushHistoryRemoteDataSource_Factory();

  @Override
  public PushHistoryRemoteDataSource get() {
    return provideInstance();
  }

  public static PushHistoryRemoteDataSource provideInstance() {
    return new PushHistoryRemoteDataSource();
  }

  public static PushHistoryRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static PushHistoryRemoteDataSource newPushHistoryRemoteDataSource() {
    return new PushHistoryRemoteDataSource();
  }
}
