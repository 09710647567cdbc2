/*
 * Dagger Factory that builds a CityRepository from a CityLocalDataSource provider.
 */
package com.wellatro.news.ui.settings.city.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CityRepository_Factory implements Factory<CityRepository> {
  private final Provider<CityLocalDataSource> localDataSourceProvider;

  public CityRepository_Factory(Provider<CityLocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public CityRepository get() {
    return provideInstance(localDataSourceProvider);
  }

  /**
   * The provider is asked for its data source on every get(), not when the factory is made. Each
   * repository therefore gets whatever instance the provider returns at that moment.
   */
  public static CityRepository provideInstance(
      Provider<CityLocalDataSource> localDataSourceProvider) {
    return new CityRepository(localDataSourceProvider.get());
  }

  public static CityRepository_Factory create(
      Provider<CityLocalDataSource> localDataSourceProvider) {
    return new CityRepository_Factory(localDataSourceProvider);
  }

  /**
   * Skips the provider for callers that already hold a data source.
   */
  public static CityRepository newCityRepository(CityLocalDataSource localDataSource) {
    return new CityRepository(localDataSource);
  }
}
