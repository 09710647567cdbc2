/*
 * Dagger factory for HipuAccountManager, with one shared, stateless INSTANCE returned by create().
 * get(), provideInstance() and newHipuAccountManager() each construct a new manager, so this
 * factory on its own keeps no single account or listener list.
 */
package com.wellatro.account.apiservice.impl;

import dagger.internal.Factory;

public final class HipuAccountManager_Factory implements Factory<HipuAccountManager> {
  private static final HipuAccountManager_Factory INSTANCE = new HipuAccountManager_Factory();

  @Override
  public HipuAccountManager get() {
    return provideInstance();
  }

  public static HipuAccountManager provideInstance() {
    return new HipuAccountManager();
  }

  public static HipuAccountManager_Factory create() {
    return INSTANCE;
  }

  public static HipuAccountManager newHipuAccountManager() {
    return new HipuAccountManager();
  }
}
