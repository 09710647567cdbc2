/*
 * Dagger factory that returns the module's type string, passing from get through provideInstance
 * to a null-checking proxy.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiguHistoryModule_ProvideTypeFactory implements Factory<String> {
  private final MiguHistoryModule module;

  public MiguHistoryModule_ProvideTypeFactory(MiguHistoryModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(MiguHistoryModule module) {
    return proxyProvideType(module);
  }

  public static MiguHistoryModule_ProvideTypeFactory create(MiguHistoryModule module) {
    return new MiguHistoryModule_ProvideTypeFactory(module);
  }

  /**
   * If the module was built with a null type, this throws NullPointerException on the first
   * request instead of injecting null.
   */
  public static String proxyProvideType(MiguHistoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
