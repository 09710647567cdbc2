/*
 * Supplies the DNS flag to Dagger by forwarding get to the module method.
 */
package com.wellatro.news;

import dagger.internal.Factory;

public final class NetworkParamsModule_ProvideDnsFlagFactory implements Factory<Boolean> {
  private static final NetworkParamsModule_ProvideDnsFlagFactory INSTANCE = new NetworkParamsModule_ProvideDnsFlagFactory();

  @Override
  public Boolean get() {
    return provideInstance();
  }

  public static Boolean provideInstance() {
    return proxyProvideDnsFlag();
  }

  public static NetworkParamsModule_ProvideDnsFlagFactory create() {
    return INSTANCE;
  }

  /**
   * The value is a primitive, so no null check is needed; provideInstance autoboxes it.
   */
  public static boolean proxyProvideDnsFlag() {
    return NetworkParamsModule.provideDnsFlag();
  }
}
