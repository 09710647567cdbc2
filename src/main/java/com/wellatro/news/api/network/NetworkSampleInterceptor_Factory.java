/*
 * Supplies NetworkSampleInterceptor instances for injection. create() returns one shared factory,
 * and get(), provideInstance() and the static helper each build a new interceptor.
 */
package com.wellatro.news.api.network;

import dagger.internal.Factory;

public final class NetworkSampleInterceptor_Factory implements Factory<NetworkSampleInterceptor> {
  private static final NetworkSampleInterceptor_Factory INSTANCE = new NetworkSampleInterceptor_Factory();

  @Override
  public NetworkSampleInterceptor get() {
    return provideInstance();
  }

  public static NetworkSampleInterceptor provideInstance() {
    return new NetworkSampleInterceptor();
  }

  public static NetworkSampleInterceptor_Factory create() {
    return INSTANCE;
  }

  public static NetworkSampleInterceptor newNetworkSampleInterceptor() {
    return new NetworkSampleInterceptor();
  }
}
