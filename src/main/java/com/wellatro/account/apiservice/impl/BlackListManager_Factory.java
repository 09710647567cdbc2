/*
 * Dagger factory for BlackListManager that holds no state, so one shared INSTANCE serves every
 * create() call. get(), provideInstance() and newBlackListManager() each build a new manager, and
 * this class caches none of them.
 */
package com.wellatro.account.apiservice.impl;

import dagger.internal.Factory;

public final class BlackListManager_Factory implements Factory<BlackListManager> {
  private static final BlackListManager_Factory INSTANCE = new BlackListManager_Factory();

  @Override
  public BlackListManager get() {
    return provideInstance();
  }

  public static BlackListManager provideInstance() {
    return new BlackListManager();
  }

  public static BlackListManager_Factory create() {
    return INSTANCE;
  }

  public static BlackListManager newBlackListManager() {
    return new BlackListManager();
  }
}
