/*
 * Dagger factory that builds VerticalNavigationRepository from a provider of its data source.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerticalNavigationRepository_Factory implements Factory<VerticalNavigationRepository> {
  private final Provider<VerticalNavigationDataSource> dataSourceProvider;

  public VerticalNavigationRepository_Factory(Provider<VerticalNavigationDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public VerticalNavigationRepository get() {
    // Calls the provider on every get, so the data source is shared only if that provider caches
    // it, as the component's DoubleCheck wrapper does.
    return provideInstance(dataSourceProvider);
  }

  public static VerticalNavigationRepository provideInstance(Provider<VerticalNavigationDataSource> dataSourceProvider) {
    return new VerticalNavigationRepository(dataSourceProvider.get());
  }

  public static VerticalNavigationRepository_Factory create(
      Provider<VerticalNavigationDataSource> dataSourceProvider) {
    return new VerticalNavigationRepository_Factory(dataSourceProvider);
  }

  /**
   * Builds from a data source the caller already has, bypassing any provider.
   */
  public static VerticalNavigationRepository newVerticalNavigationRepository(
      VerticalNavigationDataSource dataSource) {
    return new VerticalNavigationRepository(dataSource);
  }
}
