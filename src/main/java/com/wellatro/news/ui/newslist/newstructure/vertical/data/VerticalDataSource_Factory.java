/*
 * Supplies VerticalDataSource instances for Dagger. create() hands out one shared, stateless
 * factory. get(), provideInstance() and newVerticalDataSource() each build a new instance with the
 * no-argument constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.data;

import dagger.internal.Factory;

public final class VerticalDataSource_Factory implements Factory<VerticalDataSource> {
  private static final VerticalDataSource_Factory INSTANCE = new VerticalDataSource_Factory();

  @Override
  public VerticalDataSource get() {
    return provideInstance();
  }

  public static VerticalDataSource provideInstance() {
    return new VerticalDataSource();
  }

  public static VerticalDataSource_Factory create() {
    return INSTANCE;
  }

  public static VerticalDataSource newVerticalDataSource() {
    return new VerticalDataSource();
  }
}
