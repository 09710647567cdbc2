/*
 * Dagger Factory for MyDiscoveryRemoteDataSource, which needs no dependencies; create returns one
 * shared factory, while get, provideInstance and newMyDiscoveryRemoteDataSource each build a fresh
 * data source.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.data;

import dagger.internal.Factory;

public final class MyDiscoveryRemoteDataSource_Factory implements Factory<MyDiscoveryRemoteDataSource> {
  /**
   * Holds no state, so one instance serves every caller.
   */
  private static final MyDiscoveryRemoteDataSource_Factory INSTANCE = new MyDiscoveryRemoteDataSource_Factory();

  @Override
  public MyDiscoveryRemoteDataSource get() {
    return provideInstance();
  }

  public static MyDiscoveryRemoteDataSource provideInstance() {
    return new MyDiscoveryRemoteDataSource();
  }

  public static MyDiscoveryRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static MyDiscoveryRemoteDataSource newMyDiscoveryRemoteDataSource() {
    return new MyDiscoveryRemoteDataSource();
  }
}
