/*
 * Builds ThemeDiscoverListItemRepository for Dagger. The factory instance holds the two providers,
 * and get asks each of them for a value on every call, so every get constructs a new repository.
 * The static helpers let a caller either build a factory from providers or build the repository
 * directly from ready values.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeDiscoverListItemRepository_Factory implements Factory<ThemeDiscoverListItemRepository> {
  private final Provider<ThemeDiscoverListRemoteDataSource> remoteDataSourceProvider;

  private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

  public ThemeDiscoverListItemRepository_Factory(
      Provider<ThemeDiscoverListRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.genericRepoHelperProvider = genericRepoHelperProvider;
  }

  @Override
  public ThemeDiscoverListItemRepository get() {
    // Delegates to the static helper so that the per-call path and the static path build the
    // repository the same way.
    return provideInstance(remoteDataSourceProvider, genericRepoHelperProvider);
  }

  public static ThemeDiscoverListItemRepository provideInstance(
      Provider<ThemeDiscoverListRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    // Providers are read in constructor order: the remote data source first, then the card helper.
    return new ThemeDiscoverListItemRepository(remoteDataSourceProvider.get(), genericRepoHelperProvider.get());
  }

  public static ThemeDiscoverListItemRepository_Factory create(
      Provider<ThemeDiscoverListRemoteDataSource> remoteDataSourceProvider,
      Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
    return new ThemeDiscoverListItemRepository_Factory(remoteDataSourceProvider, genericRepoHelperProvider);
  }

  public static ThemeDiscoverListItemRepository newThemeDiscoverListItemRepository(
      ThemeDiscoverListRemoteDataSource remoteDataSource,
      GenericCardRepositoryHelper genericRepoHelper) {
    return new ThemeDiscoverListItemRepository(remoteDataSource, genericRepoHelper);
  }
}
