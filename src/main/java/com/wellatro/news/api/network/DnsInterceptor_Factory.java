/*
 * Supplies DnsInterceptor instances for injection. create() returns one shared factory, and get(),
 * provideInstance() and newDnsInterceptor() each build a new interceptor.
 */
package com.wellatro.news.api.network;

import dagger.internal.Factory;

public final class DnsInterceptor_Factory implements Factory<DnsInterceptor> {
  private static final DnsInterceptor_Factory INSTANCE = new DnsInterceptor_Factory();

  @Override
  public DnsInterceptor get() {
    return provideInstance();
  }

  public static DnsInterceptor provideInstance() {
    return new DnsInterceptor();
  }

  public static DnsInterceptor_Factory create() {
    return INSTANCE;
  }

  public static DnsInterceptor newDnsInterceptor() {
    return new DnsInterceptor();
  }
}
