/*
 * Dagger Factory for VineHotTrackingRepository that keeps a provider of its
 * GenericCardRepositoryHelper dependency and resolves it whenever a repository is built.
 */
package com.wellatro.news.ui.content.video.vine.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VineHotTrackingRepository_Factory implements Factory<VineHotTrackingRepository> {
  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public VineHotTrackingRepository_Factory(
          Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  @Override
  public VineHotTrackingRepository get() {
    // Each call creates a new repository and queries the provider again; the factory holds no
    // repository of its own.
    return provideInstance(genericRepoHelperProvider);
  }

  public static VineHotTrackingRepository provideInstance(
          Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new VineHotTrackingRepository(genericRepoHelperProvider.get());
  }

  public static VineHotTrackingRepository_Factory create(
          Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new VineHotTrackingRepository_Factory(genericRepoHelperProvider);
  }

  /**
   * Builds a repository straight from a helper the caller already has, without going through the
   * provider.
   */
  public static VineHotTrackingRepository newVineHotTrackingRepository(GenericCardRepositoryHelper genericRepoHelper) {
    return new VineHotTrackingRepository(genericRepoHelper);
  }
}
