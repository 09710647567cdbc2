/*
 * Dagger factory for GzipInterceptor. create returns one shared factory, and get, provideInstance
 * and newGzipInterceptor each build a new interceptor on every call.
 */
package com.wellatro.network.intercepter;

import dagger.internal.Factory;

public final class GzipInterceptor_Factory implements Factory<GzipInterceptor> {

  private static final GzipInterceptor_Factory INSTANCE = new GzipInterceptor_Factory();

  @Override
  public GzipInterceptor get() {
    return provideInstance();
  }

  public static GzipInterceptor provideInstance() {
    return new GzipInterceptor();
  }

  public static GzipInterceptor_Factory create() {
    return INSTANCE;
  }

  public static GzipInterceptor newGzipInterceptor() {
    return new GzipInterceptor();
  }
}
