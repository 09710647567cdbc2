/*
 * Dagger Factory for DiscoveryLocalDataSource. The factory holds no state, so one shared INSTANCE
 * serves every caller.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data;

import dagger.internal.Factory;

public final class DiscoveryLocalDataSource_Factory implements Factory<DiscoveryLocalDataSource> {
  private static final DiscoveryLocalDataSource_Factory INSTANCE =
      new DiscoveryLocalDataSource_Factory();

  @Override
  public DiscoveryLocalDataSource get() {
    return provideInstance();
  }

  public static DiscoveryLocalDataSource provideInstance() {
    return new DiscoveryLocalDataSource();
  }

  public static DiscoveryLocalDataSource_Factory create() {
    return INSTANCE;
  }

  public static DiscoveryLocalDataSource newDiscoveryLocalDataSource() {
    return new DiscoveryLocalDataSource();
  }
}
