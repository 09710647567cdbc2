/*
 * Dagger factory for GenericCardRepositoryHelper. create returns one shared factory, while get,
 * provideInstance and newGenericCardRepositoryHelper each construct a new helper on every call, so
 * any reuse happens outside this class.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.helper;

import dagger.internal.Factory;

public final class GenericCardRepositoryHelper_Factory implements Factory<GenericCardRepositoryHelper> {
  private static final GenericCardRepositoryHelper_Factory INSTANCE = new GenericCardRepositoryHelper_Factory();

  @Override
  public GenericCardRepositoryHelper get() {
    return provideInstance();
  }

  public static GenericCardRepositoryHelper provideInstance() {
    return new GenericCardRepositoryHelper();
  }

  public static GenericCardRepositoryHelper_Factory create() {
    return INSTANCE;
  }

  public static GenericCardRepositoryHelper newGenericCardRepositoryHelper() {
    return new GenericCardRepositoryHelper();
  }
}
