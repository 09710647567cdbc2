/*
 * Dagger factory that builds FMStationRepository from providers for its three dependencies: the
 * shared repository helper and the two station data sources. get forwards to provideInstance,
 * which calls each provider's get once and constructs a new repository per call. The factory
 * stores only the providers and keeps no built instance. create wraps the supplied providers in a
 * new factory, and newFMStationRepository constructs the repository directly from resolved
 * instances. The argument order is the helper, then the my-station source, then the classification
 * source, which matches FMStationRepository's constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FMStationRepository_Factory implements Factory<FMStationRepository> {
  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  private final Provider<GetMyStationRemoteDataSource> getMyStationRemoteDataSourceProvider;

  private final Provider<GetClassificationStationRemoteDataSource>
      getClassificationStationRemoteDataSourceProvider;

  public FMStationRepository_Factory(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider,
      Provider<GetMyStationRemoteDataSource> getMyStationRemoteDataSourceProvider,
      Provider<GetClassificationStationRemoteDataSource>
          getClassificationStationRemoteDataSourceProvider) {
    this.genericRepoHelperProvider = genericRepoHelperProvider;
    this.getMyStationRemoteDataSourceProvider = getMyStationRemoteDataSourceProvider;
    this.getClassificationStationRemoteDataSourceProvider =
        getClassificationStationRemoteDataSourceProvider;
  }

  @Override
  public FMStationRepository get() {
    return provideInstance(
        genericRepoHelperProvider,
        getMyStationRemoteDataSourceProvider,
        getClassificationStationRemoteDataSourceProvider);
  }

  /**
   * Provider order here mirrors the constructor parameters. Because the two data sources are
   * distinct types, swapping them would fail to compile rather than mix them up silently.
   */
  public static FMStationRepository provideInstance(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider,
      Provider<GetMyStationRemoteDataSource> getMyStationRemoteDataSourceProvider,
      Provider<GetClassificationStationRemoteDataSource>
          getClassificationStationRemoteDataSourceProvider) {
    return new FMStationRepository(
        genericRepoHelperProvider.get(),
        getMyStationRemoteDataSourceProvider.get(),
        getClassificationStationRemoteDataSourceProvider.get());
  }

  public static FMStationRepository_Factory create(
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider,
      Provider<GetMyStationRemoteDataSource> getMyStationRemoteDataSourceProvider,
      Provider<GetClassificationStationRemoteDataSource>
          getClassificationStationRemoteDataSourceProvider) {
    return new FMStationRepository_Factory(
        genericRepoHelperProvider,
        getMyStationRemoteDataSourceProvider,
        getClassificationStationRemoteDataSourceProvider);
  }

  /**
   * Bypasses the providers, for callers that already hold all three dependencies.
   */
  public static FMStationRepository newFMStationRepository(
      GenericCardRepositoryHelper genericRepoHelper,
      GetMyStationRemoteDataSource getMyStationRemoteDataSource,
      GetClassificationStationRemoteDataSource getClassificationStationRemoteDataSource) {
    return new FMStationRepository(
        genericRepoHelper, getMyStationRemoteDataSource, getClassificationStationRemoteDataSource);
  }
}
