/*
 * Supplies YdApiErrorCodeMessageMap instances for injection. create() returns one shared factory,
 * and get(), provideInstance() and the static helper each build a new message map.
 */
package com.wellatro.news.api.network;

import dagger.internal.Factory;

public final class YdApiErrorCodeMessageMap_Factory implements Factory<YdApiErrorCodeMessageMap> {
  private static final YdApiErrorCodeMessageMap_Factory INSTANCE = new YdApiErrorCodeMessageMap_Factory();

  @Override
  public YdApiErrorCodeMessageMap get() {
    return provideInstance();
  }

  public static YdApiErrorCodeMessageMap provideInstance() {
    return new YdApiErrorCodeMessageMap();
  }

  public static YdApiErrorCodeMessageMap_Factory create() {
    return INSTANCE;
  }

  public static YdApiErrorCodeMessageMap newYdApiErrorCodeMessageMap() {
    return new YdApiErrorCodeMessageMap();
  }
}
