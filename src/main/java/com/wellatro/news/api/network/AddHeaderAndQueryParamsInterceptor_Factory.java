/*
 * Supplies AddHeaderAndQueryParamsInterceptor instances for injection. create() returns one shared
 * factory, while get(), provideInstance() and the static helper each build a new interceptor.
 */
package com.wellatro.news.api.network;

import dagger.internal.Factory;

public final class AddHeaderAndQueryParamsInterceptor_Factory implements Factory<AddHeaderAndQueryParamsInterceptor> {
  /**
   * The factory holds no state, so this single instance is shared by every caller of create().
   */
  private static final AddHeaderAndQueryParamsInterceptor_Factory INSTANCE = new AddHeaderAndQueryParamsInterceptor_Factory();

  @Override
  public AddHeaderAndQueryParamsInterceptor get() {
    return provideInstance();
  }

  public static AddHeaderAndQueryParamsInterceptor provideInstance() {
    return new AddHeaderAndQueryParamsInterceptor();
  }

  public static AddHeaderAndQueryParamsInterceptor_Factory create() {
    return INSTANCE;
  }

  public static AddHeaderAndQueryParamsInterceptor newAddHeaderAndQueryParamsInterceptor() {
    return new AddHeaderAndQueryParamsInterceptor();
  }
}
