/*
 * Supplies ThemeDiscoverListRemoteDataSource for Dagger. The data source takes no dependencies, so
 * create returns one shared factory instance. get and both static helpers still build a new data
 * source on each call.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data;

import dagger.internal.Factory;

public final class ThemeDiscoverListRemoteDataSource_Factory implements Factory<ThemeDiscoverListRemoteDataSource> {
  private static final ThemeDiscoverListRemoteDataSource_Factory INSTANCE = new ThemeDiscoverListRemoteDataSource_Factory();

  @Override
  public ThemeDiscoverListRemoteDataSource get() {
    return provideInstance();
  }

  public static ThemeDiscoverListRemoteDataSource provideInstance() {
    return new ThemeDiscoverListRemoteDataSource();
  }

  public static ThemeDiscoverListRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static ThemeDiscoverListRemoteDataSource newThemeDiscoverListRemoteDataSource() {
    return new ThemeDiscoverListRemoteDataSource();
  }
}
