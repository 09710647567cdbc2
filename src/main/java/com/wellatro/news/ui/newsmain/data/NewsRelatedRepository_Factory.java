/*
 * Implements Dagger's Factory to build NewsRelatedRepository from a GenericCardRepositoryHelper.
 * get and provideInstance ask the provider for a helper and construct a new repository on each
 * call. create wraps a provider in a factory, and newNewsRelatedRepository takes a helper
 * directly.
 */
package com.wellatro.news.ui.newsmain.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsRelatedRepository_Factory implements Factory<NewsRelatedRepository> {
  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public NewsRelatedRepository_Factory(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  @Override
  public NewsRelatedRepository get() {
    return provideInstance(genericRepoHelperProvider);
  }

  public static NewsRelatedRepository provideInstance(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    // The helper is taken from the provider at each call, not when the factory is created.
    return new NewsRelatedRepository(genericRepoHelperProvider.get());
  }

  public static NewsRelatedRepository_Factory create(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new NewsRelatedRepository_Factory(genericRepoHelperProvider);
  }

  public static NewsRelatedRepository newNewsRelatedRepository(
      GenericCardRepositoryHelper genericRepoHelper) {
    return new NewsRelatedRepository(genericRepoHelper);
  }
}
