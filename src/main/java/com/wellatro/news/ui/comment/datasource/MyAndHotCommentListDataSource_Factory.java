/*
 * Dagger factory that builds MyAndHotCommentListDataSource through its no-argument constructor.
 * create() always returns the one shared factory, while get() and both static methods create a new
 * source on each call.
 */
package com.wellatro.news.ui.comment.datasource;

import dagger.internal.Factory;

public final class MyAndHotCommentListDataSource_Factory implements Factory<MyAndHotCommentListDataSource> {
  private static final MyAndHotCommentListDataSource_Factory INSTANCE =
      new MyAndHotCommentListDataSource_Factory();

  @Override
  public MyAndHotCommentListDataSource get() {
    return provideInstance();
  }

  public static MyAndHotCommentListDataSource provideInstance() {
    return new MyAndHotCommentListDataSource();
  }

  public static MyAndHotCommentListDataSource_Factory create() {
    return INSTANCE;
  }

  public static MyAndHotCommentListDataSource newMyAndHotCommentListDataSource() {
    return new MyAndHotCommentListDataSource();
  }
}
