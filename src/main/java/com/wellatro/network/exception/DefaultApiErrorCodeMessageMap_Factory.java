/*
 * Dagger factory for DefaultApiErrorCodeMessageMap. create returns one shared factory, while get,
 * provideInstance and newDefaultApiErrorCodeMessageMap each build a new map on every call.
 */
package com.wellatro.network.exception;

import dagger.internal.Factory;

public final class DefaultApiErrorCodeMessageMap_Factory implements Factory<DefaultApiErrorCodeMessageMap> {

  /**
   * The factory holds no state, so one instance serves every caller.
   */
  private static final DefaultApiErrorCodeMessageMap_Factory INSTANCE = new DefaultApiErrorCodeMessageMap_Factory();

  @Override
  public DefaultApiErrorCodeMessageMap get() {
    return provideInstance();
  }

  public static DefaultApiErrorCodeMessageMap provideInstance() {
    return new DefaultApiErrorCodeMessageMap();
  }

  public static DefaultApiErrorCodeMessageMap_Factory create() {
    return INSTANCE;
  }

  public static DefaultApiErrorCodeMessageMap newDefaultApiErrorCodeMessageMap() {
    return new DefaultApiErrorCodeMessageMap();
  }
}
