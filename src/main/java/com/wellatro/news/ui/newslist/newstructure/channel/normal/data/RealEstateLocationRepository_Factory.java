package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import dagger.internal.Factory;

/**
 * Dagger factory for the no-argument repository. create() always returns the one shared factory,
 * but each get() call still builds a new repository.
 */
public final class RealEstateLocationRepository_Factory implements Factory<RealEstateLocationRepository> {
  private static final RealEstateLocationRepository_Factory INSTANCE = new RealEstateLocationRepository_Factory();

  @Override
  public RealEstateLocationRepository get() {
    return provideInstance();
  }

  public static RealEstateLocationRepository provideInstance() {
    return new RealEstateLocationRepository();
  }

  public static RealEstateLocationRepository_Factory create() {
    return INSTANCE;
  }

  public static RealEstateLocationRepository newRealEstateLocationRepository() {
    return new RealEstateLocationRepository();
  }
}
