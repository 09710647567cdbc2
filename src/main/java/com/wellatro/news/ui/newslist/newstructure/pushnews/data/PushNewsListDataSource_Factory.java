/*
 * Supplies PushNewsListDataSource instances for dependency injection: one shared factory object
 * whose get() builds a new data source on every call.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.data;

import dagger.internal.Factory;

public final class PushNewsListDataSource_Factory implements Factory<PushNewsListDataSource> {
  /**
   * The factory holds no state, so this single instance serves every caller of create().
   */
  private static final PushNewsListDataSource_Factory INSTANCE = new PushNewsListDataSource_Factory();

  @Override
  public PushNewsListDataSource get() {
    return provideInstance();
  }

  public static PushNewsListDataSource provideInstance() {
    return new PushNewsListDataSource();
  }

  public static PushNewsListDataSource_Factory create() {
    return INSTANCE;
  }

  public static PushNewsListDataSource newPushNewsListDataSource() {
    return new PushNewsListDataSource();
  }
}
