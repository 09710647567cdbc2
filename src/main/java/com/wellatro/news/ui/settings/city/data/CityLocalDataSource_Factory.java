/*
 * Dagger Factory for CityLocalDataSource, which has no dependencies, so one stateless factory
 * instance serves every caller.
 */
package com.wellatro.news.ui.settings.city.data;

import dagger.internal.Factory;

public final class CityLocalDataSource_Factory implements Factory<CityLocalDataSource> {
  private static final CityLocalDataSource_Factory INSTANCE = new CityLocalDataSource_Factory();

  @Override
  public CityLocalDataSource get() {
    return provideInstance();
  }

  /**
   * get() and both static builders each return a new CityLocalDataSource.
   */
  public static CityLocalDataSource provideInstance() {
    return new CityLocalDataSource();
  }

  public static CityLocalDataSource_Factory create() {
    return INSTANCE;
  }

  public static CityLocalDataSource newCityLocalDataSource() {
    return new CityLocalDataSource();
  }
}
