/*
 * Exposes VerticalModule.provideVerticalData as a Dagger Factory whose get calls through
 * provideInstance to the static proxy, returning the object the module was constructed with.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.inject;

import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerticalModule_ProvideVerticalDataFactory implements Factory<VerticalData> {
  private final VerticalModule module;

  public VerticalModule_ProvideVerticalDataFactory(VerticalModule module) {
    this.module = module;
  }

  @Override
  public VerticalData get() {  
    return provideInstance(module);
  }

  public static VerticalData provideInstance(VerticalModule module) {  
    return proxyProvideVerticalData(module);
  }

  public static VerticalModule_ProvideVerticalDataFactory create(VerticalModule module) {  
    return new VerticalModule_ProvideVerticalDataFactory(module);
  }

  /**
   * Example: a VerticalModule constructed with a null VerticalData makes this throw
   * NullPointerException on the first get, because the module never checks its argument.
   */
  public static VerticalData proxyProvideVerticalData(VerticalModule instance) {  
    return Preconditions.checkNotNull(instance.provideVerticalData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
