/*
 * Dagger Factory for AccountApiServiceImpl. get() takes one instance from each of the three
 * providers and passes them to the constructor, so the factory itself keeps no instance and
 * returns a new service per call. create wraps the providers, while provideInstance and
 * newAccountApiServiceImpl build a service directly.
 */
package com.wellatro.account.apiservice.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountApiServiceImpl_Factory implements Factory<AccountApiServiceImpl> {
  private final Provider<AccountCookieManager> accountCookieManagerProvider;

  private final Provider<HipuAccountManager> hipuAccountManagerProvider;

  private final Provider<BlackListManager> blackListManagerProvider;

  public AccountApiServiceImpl_Factory(
      Provider<AccountCookieManager> accountCookieManagerProvider,
      Provider<HipuAccountManager> hipuAccountManagerProvider,
      Provider<BlackListManager> blackListManagerProvider) {
    this.accountCookieManagerProvider = accountCookieManagerProvider;
    this.hipuAccountManagerProvider = hipuAccountManagerProvider;
    this.blackListManagerProvider = blackListManagerProvider;
  }

  @Override
  public AccountApiServiceImpl get() {
    return provideInstance(
        accountCookieManagerProvider, hipuAccountManagerProvider, blackListManagerProvider);
  }

  public static AccountApiServiceImpl provideInstance(
      Provider<AccountCookieManager> accountCookieManagerProvider,
      Provider<HipuAccountManager> hipuAccountManagerProvider,
      Provider<BlackListManager> blackListManagerProvider) {
    // Provider order matches the constructor: cookie manager, account manager, black-list manager.
    // Each new service also registers itself on the cookie manager it receives, replacing that
    // manager's back reference.
    return new AccountApiServiceImpl(
        accountCookieManagerProvider.get(),
        hipuAccountManagerProvider.get(),
        blackListManagerProvider.get());
  }

  public static AccountApiServiceImpl_Factory create(
      Provider<AccountCookieManager> accountCookieManagerProvider,
      Provider<HipuAccountManager> hipuAccountManagerProvider,
      Provider<BlackListManager> blackListManagerProvider) {
    return new AccountApiServiceImpl_Factory(
        accountCookieManagerProvider, hipuAccountManagerProvider, blackListManagerProvider);
  }

  /**
   * Parameters are Object and cast, so a wrong argument type fails with ClassCastException at
   * runtime rather than at compile time.
   */
  public static AccountApiServiceImpl newAccountApiServiceImpl(Object accountCookieManager, Object hipuAccountManager, Object blackListManager) {
    return new AccountApiServiceImpl((AccountCookieManager) accountCookieManager, (HipuAccountManager) hipuAccountManager, (BlackListManager) blackListManager);
  }
}
