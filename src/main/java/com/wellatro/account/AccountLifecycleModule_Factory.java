/*
 * Dagger Factory for AccountLifecycleModule. It keeps a Provider for the AccountApiServiceImpl
 * dependency and builds a module from that provider's value. Static helpers let callers create the
 * factory from a provider, or build a module from a provider or from an instance they already
 * hold.
 */
package com.wellatro.account;

import com.wellatro.account.apiservice.impl.AccountApiServiceImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountLifecycleModule_Factory implements Factory<AccountLifecycleModule> {
  private final Provider<AccountApiServiceImpl> accountApiProvider;

  public AccountLifecycleModule_Factory(Provider<AccountApiServiceImpl> accountApiProvider) {
    this.accountApiProvider = accountApiProvider;
  }

  @Override
  public AccountLifecycleModule get() {
    // Each call constructs a new AccountLifecycleModule and pulls a fresh value from the provider;
    // nothing is cached in this class.
    return provideInstance(accountApiProvider);
  }

  public static AccountLifecycleModule provideInstance(
      Provider<AccountApiServiceImpl> accountApiProvider) {
    return new AccountLifecycleModule(accountApiProvider.get());
  }

  public static AccountLifecycleModule_Factory create(
      Provider<AccountApiServiceImpl> accountApiProvider) {
    return new AccountLifecycleModule_Factory(accountApiProvider);
  }

  public static AccountLifecycleModule newAccountLifecycleModule(AccountApiServiceImpl accountApi) {
    return new AccountLifecycleModule(accountApi);
  }
}
