/*
 * Supplies MyFollowedItemRepository instances: create returns the shared INSTANCE factory, and
 * get, provideInstance and newMyFollowedItemRepository each construct a new repository with the
 * no-argument constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.data;

import dagger.internal.Factory;

public final class MyFollowedItemRepository_Factory implements Factory<MyFollowedItemRepository> {
  private static final MyFollowedItemRepository_Factory INSTANCE = new MyFollowedItemRepository_Factory();

  @Override
  public MyFollowedItemRepository get() {
    return provideInstance();
  }

  public static MyFollowedItemRepository provideInstance() {
    return new MyFollowedItemRepository();
  }

  public static MyFollowedItemRepository_Factory create() {
    return INSTANCE;
  }

  public static MyFollowedItemRepository newMyFollowedItemRepository() {
    return new MyFollowedItemRepository();
  }
}
