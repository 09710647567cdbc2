/*
 * Supplies TestingOppoListRepository instances for dependency injection through one shared factory
 * object. get and both static helpers build a new repository on every call, while create always
 * returns the same factory.
 */
package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import dagger.internal.Factory;

public final class TestingOppoListRepository_Factory implements Factory<TestingOppoListRepository> {
  private static final TestingOppoListRepository_Factory INSTANCE = new TestingOppoListRepository_Factory();

  @Override
  public TestingOppoListRepository get() {
    return provideInstance();
  }

  public static TestingOppoListRepository provideInstance() {
    return new TestingOppoListRepository();
  }

  public static TestingOppoListRepository_Factory create() {
    return INSTANCE;
  }

  public static TestingOppoListRepository newTestingOppoListRepository() {
    return new TestingOppoListRepository();
  }
}
