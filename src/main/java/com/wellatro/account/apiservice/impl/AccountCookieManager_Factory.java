/*
 * Dagger Factory for AccountCookieManager: each get() builds a new instance from the
 * HipuAccountManager provider, and the factory itself keeps none.
 */
package com.wellatro.account.apiservice.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountCookieManager_Factory implements Factory<AccountCookieManager> {
  private final Provider<HipuAccountManager> hipuAccountManagerProvider;

  public AccountCookieManager_Factory(Provider<HipuAccountManager> hipuAccountManagerProvider) {
    this.hipuAccountManagerProvider = hipuAccountManagerProvider;
  }

  @Override
  public AccountCookieManager get() {
    return provideInstance(hipuAccountManagerProvider);
  }

  public static AccountCookieManager provideInstance(Provider<HipuAccountManager> hipuAccountManagerProvider) {
    return new AccountCookieManager(hipuAccountManagerProvider.get());
  }

  public static AccountCookieManager_Factory create(Provider<HipuAccountManager> hipuAccountManagerProvider) {
    return new AccountCookieManager_Factory(hipuAccountManagerProvider);
  }

  /**
   * Takes Object and casts, so a wrong argument type throws ClassCastException at runtime; it can
   * reach the package-private constructor because it sits in the same package.
   */
  public static AccountCookieManager newAccountCookieManager(Object hipuAccountManager) {
    return new AccountCookieManager((HipuAccountManager) hipuAccountManager);
  }
}
