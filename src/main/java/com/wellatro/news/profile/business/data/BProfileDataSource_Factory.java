/*
 * Dagger factory for the data source. The class takes no dependencies, so one shared factory
 * instance builds a new BProfileDataSource on every call.
 */
package com.wellatro.news.profile.business.data;

import dagger.internal.Factory;

public final class BProfileDataSource_Factory implements Factory<BProfileDataSource> {
  private static final BProfileDataSource_Factory INSTANCE = new BProfileDataSource_Factory();

  @Override
  public BProfileDataSource get() {
    return provideInstance();
  }

  public static BProfileDataSource provideInstance() {
    return new BProfileDataSource();
  }

  public static BProfileDataSource_Factory create() {
    return INSTANCE;
  }

  public static BProfileDataSource newBProfileDataSource() {
    return new BProfileDataSource();
  }
}
