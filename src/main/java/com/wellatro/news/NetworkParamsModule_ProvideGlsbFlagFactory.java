/*
 * Supplies the GLSB flag to Dagger by forwarding get to the module method.
 */
package com.wellatro.news;

import dagger.internal.Factory;

public final class NetworkParamsModule_ProvideGlsbFlagFactory implements Factory<Boolean> {
  private static final NetworkParamsModule_ProvideGlsbFlagFactory INSTANCE = new NetworkParamsModule_ProvideGlsbFlagFactory();

  @Override
  public Boolean get() {
    return provideInstance();
  }

  public static Boolean provideInstance() {
    return proxyProvideGlsbFlag();
  }

  public static NetworkParamsModule_ProvideGlsbFlagFactory create() {
    return INSTANCE;
  }

  /**
   * The value is a primitive, so no null check is needed; provideInstance autoboxes it.
   */
  public static boolean proxyProvideGlsbFlag() {
    return NetworkParamsModule.provideGlsbFlag();
  }
}
