/*
 * Dagger Factory for VineDirectRepository that holds a provider for its
 * GenericCardRepositoryHelper dependency and asks it for a helper each time a repository is built.
 */
package com.wellatro.news.ui.content.video.vine.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VineDirectRepository_Factory implements Factory<VineDirectRepository> {
  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public VineDirectRepository_Factory(
          Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  @Override
  public VineDirectRepository get() {
    // Every call builds a new repository with a fresh provider lookup; the factory keeps no
    // repository.
    return provideInstance(genericRepoHelperProvider);
  }

  public static VineDirectRepository provideInstance(
          Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new VineDirectRepository(genericRepoHelperProvider.get());
  }

  public static VineDirectRepository_Factory create(
          Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new VineDirectRepository_Factory(genericRepoHelperProvider);
  }

  /**
   * Constructs a repository from a helper the caller already holds, without the provider.
   */
  public static VineDirectRepository newVineDirectRepository(GenericCardRepositoryHelper genericRepoHelper) {
    return new VineDirectRepository(genericRepoHelper);
  }
}
