/*
 * Dagger factory for MiguFullProgramRepository. It stores one provider for the remote data source
 * and one for GenericCardRepositoryHelper. Each get() goes through provideInstance, which takes
 * one value from each provider and calls the repository's protected constructor. That constructor
 * can be called because this factory is in the same package.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguFullProgramRepository_Factory implements Factory<MiguFullProgramRepository> {
  private final Provider<MiguFullProgramRemoteDataSource> dataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public MiguFullProgramRepository_Factory(
      Provider<MiguFullProgramRemoteDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  @Override
  public MiguFullProgramRepository get() {
    return provideInstance(dataSourceProvider, genericRepoHelperProvider);
  }

  public static MiguFullProgramRepository provideInstance(
      Provider<MiguFullProgramRemoteDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new MiguFullProgramRepository(dataSourceProvider.get(), genericRepoHelperProvider.get());
  }

  /**
   * Wraps the providers without resolving them; nothing is built until get() is called.
   */
  public static MiguFullProgramRepository_Factory create(
      Provider<MiguFullProgramRemoteDataSource> dataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new MiguFullProgramRepository_Factory(dataSourceProvider, genericRepoHelperProvider);
  }

  /**
   * Builds the repository directly from ready values, with no providers involved.
   */
  public static MiguFullProgramRepository newMiguFullProgramRepository(
      MiguFullProgramRemoteDataSource dataSource, GenericCardRepositoryHelper genericRepoHelper) {
    return new MiguFullProgramRepository(dataSource, genericRepoHelper);
  }
}
