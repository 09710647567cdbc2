/*
 * Dagger factory that builds FMContentRepository from a provider for the shared repository helper
 * and one for the remote content data source. get forwards to provideInstance, which resolves both
 * providers and constructs a fresh repository on every call. The factory stores only the providers
 * and keeps no built instance. create wraps the supplied providers in a new factory, and
 * newFMContentRepository builds a repository from instances the caller already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FMContentRepository_Factory implements Factory<FMContentRepository> {
  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  private final Provider<GetFMContentListRemoteDataSource> getFMContentListRemoteDataSourceProvider;

  public FMContentRepository_Factory(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider,
      Provider<GetFMContentListRemoteDataSource> getFMContentListRemoteDataSourceProvider) {
    this.genericRepoHelperProvider = genericRepoHelperProvider;
    this.getFMContentListRemoteDataSourceProvider = getFMContentListRemoteDataSourceProvider;
  }

  @Override
  public FMContentRepository get() {
    return provideInstance(genericRepoHelperProvider, getFMContentListRemoteDataSourceProvider);
  }

  /**
   * Resolves each provider once per call, so two calls yield two separate repository objects even
   * when the providers hand back the same helper and data source.
   */
  public static FMContentRepository provideInstance(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider,
      Provider<GetFMContentListRemoteDataSource> getFMContentListRemoteDataSourceProvider) {
    return new FMContentRepository(
        genericRepoHelperProvider.get(), getFMContentListRemoteDataSourceProvider.get());
  }

  public static FMContentRepository_Factory create(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider,
      Provider<GetFMContentListRemoteDataSource> getFMContentListRemoteDataSourceProvider) {
    return new FMContentRepository_Factory(
        genericRepoHelperProvider, getFMContentListRemoteDataSourceProvider);
  }

  public static FMContentRepository newFMContentRepository(
      GenericCardRepositoryHelper genericRepoHelper,
      GetFMContentListRemoteDataSource getFMContentListRemoteDataSource) {
    return new FMContentRepository(genericRepoHelper, getFMContentListRemoteDataSource);
  }
}
