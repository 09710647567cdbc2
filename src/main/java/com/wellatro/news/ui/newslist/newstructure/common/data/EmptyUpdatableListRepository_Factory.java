/*
 * Dagger factory for EmptyUpdatableListRepository. create returns one shared factory. get,
 * provideInstance and newEmptyUpdatableListRepository each build a new instance on every call, so
 * any reuse across calls happens outside this class.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data;

import dagger.internal.Factory;

public final class EmptyUpdatableListRepository_Factory implements Factory<EmptyUpdatableListRepository> {
  private static final EmptyUpdatableListRepository_Factory INSTANCE = new EmptyUpdatableListRepository_Factory();

  @Override
  public EmptyUpdatableListRepository get() {
    return provideInstance();
  }

  public static EmptyUpdatableListRepository provideInstance() {
    return new EmptyUpdatableListRepository();
  }

  public static EmptyUpdatableListRepository_Factory create() {
    return INSTANCE;
  }

  public static EmptyUpdatableListRepository newEmptyUpdatableListRepository() {
    return new EmptyUpdatableListRepository();
  }
}
