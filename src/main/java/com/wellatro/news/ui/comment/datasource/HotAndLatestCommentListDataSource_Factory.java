/*
 * Dagger factory that builds HotAndLatestCommentListDataSource through its no-argument
 * constructor. create() always returns the one shared factory, while get() and both static methods
 * create a new source on each call.
 */
package com.wellatro.news.ui.comment.datasource;

import dagger.internal.Factory;

public final class HotAndLatestCommentListDataSource_Factory implements Factory<HotAndLatestCommentListDataSource> {
  private static final HotAndLatestCommentListDataSource_Factory INSTANCE =
      new HotAndLatestCommentListDataSource_Factory();

  @Override
  public HotAndLatestCommentListDataSource get() {
    return provideInstance();
  }

  public static HotAndLatestCommentListDataSource provideInstance() {
    return new HotAndLatestCommentListDataSource();
  }

  public static HotAndLatestCommentListDataSource_Factory create() {
    return INSTANCE;
  }

  public static HotAndLatestCommentListDataSource newHotAndLatestCommentListDataSource() {
    return new HotAndLatestCommentListDataSource();
  }
}
