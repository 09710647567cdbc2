/*
 * Creates TestingNewsListRepository through its no-argument constructor. create() always returns
 * the one shared factory, but get() and newTestingNewsListRepository build a new repository on
 * every call, so a single shared repository can only come from scoping applied outside this
 * factory.
 */
package com.wellatro.news.ui.newslist.newstructure.test.newslist;

import dagger.internal.Factory;

public final class TestingNewsListRepository_Factory implements Factory<TestingNewsListRepository> {
  private static final TestingNewsListRepository_Factory INSTANCE =
      new TestingNewsListRepository_Factory();

  @Override
  public TestingNewsListRepository get() {
    return provideInstance();
  }

  public static TestingNewsListRepository provideInstance() {
    return new TestingNewsListRepository();
  }

  public static TestingNewsListRepository_Factory create() {
    return INSTANCE;
  }

  public static TestingNewsListRepository newTestingNewsListRepository() {
    return new TestingNewsListRepository();
  }
}
