/*
 * Dagger factory for LocationRepository: get and both static builders create a new instance on
 * every call, while create hands out the one shared factory.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import dagger.internal.Factory;

public final class LocationRepository_Factory implements Factory<LocationRepository> {
  private static final LocationRepository_Factory INSTANCE = new LocationRepository_Factory();

  @Override
  public LocationRepository get() {
    return provideInstance();
  }

  public static LocationRepository provideInstance() {
    return new LocationRepository();
  }

  public static LocationRepository_Factory create() {
    return INSTANCE;
  }

  public static LocationRepository newLocationRepository() {
    return new LocationRepository();
  }
}
