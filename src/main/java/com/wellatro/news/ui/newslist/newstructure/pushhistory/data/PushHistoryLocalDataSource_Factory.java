/*
 * Dagger Factory for PushHistoryLocalDataSource. get, provideInstance and
 * newPushHistoryLocalDataSource each return a new object built with the no-argument constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.data;

import dagger.internal.Factory;

public final class PushHistoryLocalDataSource_Factory implements Factory<PushHistoryLocalDataSource> {
  /**
   * The factory holds no state, so create can return this one eager instance every time.
   */
  private static final PushHistoryLocalDataSource_Factory INSTANCE =
      new PushHistoryLocalDataSource_Factory();

  @Override
  public PushHistoryLocalDataSource get() {
    return provideInstance();
  }

  public static PushHistoryLocalDataSource provideInstance() {
    return new PushHistoryLocalDataSource();
  }

  public static PushHistoryLocalDataSource_Factory create() {
    return INSTANCE;
  }

  public static PushHistoryLocalDataSource newPushHistoryLocalDataSource() {
    return new PushHistoryLocalDataSource();
  }
}
