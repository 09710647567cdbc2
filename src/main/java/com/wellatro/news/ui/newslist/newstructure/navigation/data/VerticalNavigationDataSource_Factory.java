/*
 * Dagger factory for VerticalNavigationDataSource, which has no dependencies, so one shared
 * factory instance serves all callers.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.data;

import dagger.internal.Factory;

public final class VerticalNavigationDataSource_Factory implements Factory<VerticalNavigationDataSource> {
  private static final VerticalNavigationDataSource_Factory INSTANCE = new VerticalNavigationDataSource_Factory();

  @Override
  public VerticalNavigationDataSource get() {
    // Builds a new data source on every call; any reuse comes from the caller wrapping this
    // factory, as the component does with DoubleCheck.
    return provideInstance();
  }

  public static VerticalNavigationDataSource provideInstance() {
    return new VerticalNavigationDataSource();
  }

  public static VerticalNavigationDataSource_Factory create() {
    return INSTANCE;
  }

  public static VerticalNavigationDataSource newVerticalNavigationDataSource() {
    return new VerticalNavigationDataSource();
  }
}
