/*
 * Dagger Factory for DiscoveryRemoteDataSource. It is stateless, so one shared INSTANCE is reused
 * by all callers.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data;

import dagger.internal.Factory;

public final class DiscoveryRemoteDataSource_Factory implements Factory<DiscoveryRemoteDataSource> {
  private static final DiscoveryRemoteDataSource_Factory INSTANCE =
      new DiscoveryRemoteDataSource_Factory();

  @Override
  public DiscoveryRemoteDataSource get() {
    return provideInstance();
  }

  public static DiscoveryRemoteDataSource provideInstance() {
    return new DiscoveryRemoteDataSource();
  }

  public static DiscoveryRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static DiscoveryRemoteDataSource newDiscoveryRemoteDataSource() {
    return new DiscoveryRemoteDataSource();
  }
}
