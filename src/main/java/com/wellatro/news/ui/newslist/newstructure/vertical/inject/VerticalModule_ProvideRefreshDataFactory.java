/*
 * Exposes VerticalModule.provideRefreshData as a Dagger Factory; get routes through the static
 * provideInstance and proxy methods to the module, and a null result fails immediately.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerticalModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final VerticalModule module;

  public VerticalModule_ProvideRefreshDataFactory(VerticalModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {  
    return provideInstance(module);
  }

  public static RefreshData provideInstance(VerticalModule module) {  
    return proxyProvideRefreshData(module);
  }

  public static VerticalModule_ProvideRefreshDataFactory create(VerticalModule module) {  
    return new VerticalModule_ProvideRefreshDataFactory(module);
  }

  /**
   * Each call rebuilds RefreshData from the module's VerticalData; keeping a single instance
   * relies on the DoubleCheck wrapper in DaggerVerticalComponent.
   */
  public static RefreshData proxyProvideRefreshData(VerticalModule instance) {  
    return Preconditions.checkNotNull(instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
