/*
 * Supplies NewsCollectionAdapter instances to Dagger through the Factory interface; every path,
 * get included, builds a fresh adapter with the no-argument constructor, and create returns one
 * shared factory.
 */
package com.wellatro.news.ui.newsmain.newscollection.presentation;

import dagger.internal.Factory;

public final class NewsCollectionAdapter_Factory implements Factory<NewsCollectionAdapter> {
  private static final NewsCollectionAdapter_Factory INSTANCE = new NewsCollectionAdapter_Factory();

  @Override
  public NewsCollectionAdapter get() {
    return provideInstance();
  }

  public static NewsCollectionAdapter provideInstance() {
    return new NewsCollectionAdapter();
  }

  public static NewsCollectionAdapter_Factory create() {
    return INSTANCE;
  }

  public static NewsCollectionAdapter newNewsCollectionAdapter() {
    return new NewsCollectionAdapter();
  }
}
