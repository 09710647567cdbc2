/*
 * Supplies TestingAdListRepository to Dagger through its no-argument constructor. The factory
 * holds no state, so create() returns the one shared INSTANCE, while get(), provideInstance and
 * newTestingAdListRepository each build a new repository.
 */
package com.wellatro.news.ui.newslist.newstructure.test.adlist;

import dagger.internal.Factory;

public final class TestingAdListRepository_Factory implements Factory<TestingAdListRepository> {
  private static final TestingAdListRepository_Factory INSTANCE = new TestingAdListRepository_Factory();

  @Override
  public TestingAdListRepository get() {
    return provideInstance();
  }

  public static TestingAdListRepository provideInstance() {
    return new TestingAdListRepository();
  }

  public static TestingAdListRepository_Factory create() {
    return INSTANCE;
  }

  public static TestingAdListRepository newTestingAdListRepository() {
    return new TestingAdListRepository();
  }
}
