/*
 * Dagger factory for AddCookieInterceptor that holds a provider of the cookie source. get and
 * provideInstance resolve the provider again on each call and build a fresh interceptor. create
 * wraps a provider in a new factory, and newAddCookieInterceptor takes a cookie source that is
 * already resolved.
 */
package com.wellatro.network.intercepter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCookieInterceptor_Factory implements Factory<AddCookieInterceptor> {

  private final Provider<AddCookieInterceptor.ICookieProvider> cookieProvider;

  public AddCookieInterceptor_Factory(Provider<AddCookieInterceptor.ICookieProvider> cookieProvider) {
    this.cookieProvider = cookieProvider;
  }

  @Override
  public AddCookieInterceptor get() {
    return provideInstance(cookieProvider);
  }

  public static AddCookieInterceptor provideInstance(Provider<AddCookieInterceptor.ICookieProvider> cookieProvider) {
    return new AddCookieInterceptor(cookieProvider.get());
  }

  public static AddCookieInterceptor_Factory create(Provider<AddCookieInterceptor.ICookieProvider> cookieProvider) {
    return new AddCookieInterceptor_Factory(cookieProvider);
  }

  public static AddCookieInterceptor newAddCookieInterceptor(AddCookieInterceptor.ICookieProvider cookieProvider) {
    return new AddCookieInterceptor(cookieProvider);
  }
}
