/*
 * Dagger factory that builds FMCategoryRepository from providers for its two dependencies. get
 * forwards to provideInstance, which calls each provider's get once and constructs a new
 * repository on every call, so the factory keeps no built instance. create wraps the given
 * providers in a new factory. newFMCategoryRepository constructs the repository straight from
 * dependencies that are already resolved, without any provider.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FMCategoryRepository_Factory implements Factory<FMCategoryRepository> {
  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  private final Provider<GetFMCategoryLocalDataSource> getFMCategoryLocalDataSourceProvider;

  public FMCategoryRepository_Factory(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider,
      Provider<GetFMCategoryLocalDataSource> getFMCategoryLocalDataSourceProvider) {
    this.genericRepoHelperProvider = genericRepoHelperProvider;
    this.getFMCategoryLocalDataSourceProvider = getFMCategoryLocalDataSourceProvider;
  }

  @Override
  public FMCategoryRepository get() {
    return provideInstance(genericRepoHelperProvider, getFMCategoryLocalDataSourceProvider);
  }

  public static FMCategoryRepository provideInstance(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider,
      Provider<GetFMCategoryLocalDataSource> getFMCategoryLocalDataSourceProvider) {
    return new FMCategoryRepository(
        genericRepoHelperProvider.get(), getFMCategoryLocalDataSourceProvider.get());
  }

  public static FMCategoryRepository_Factory create(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider,
      Provider<GetFMCategoryLocalDataSource> getFMCategoryLocalDataSourceProvider) {
    return new FMCategoryRepository_Factory(
        genericRepoHelperProvider, getFMCategoryLocalDataSourceProvider);
  }

  /**
   * Skips the providers entirely, so the caller chooses which helper and data source instances the
   * repository receives.
   */
  public static FMCategoryRepository newFMCategoryRepository(
      GenericCardRepositoryHelper genericRepoHelper,
      GetFMCategoryLocalDataSource getFMCategoryLocalDataSource) {
    return new FMCategoryRepository(genericRepoHelper, getFMCategoryLocalDataSource);
  }
}
