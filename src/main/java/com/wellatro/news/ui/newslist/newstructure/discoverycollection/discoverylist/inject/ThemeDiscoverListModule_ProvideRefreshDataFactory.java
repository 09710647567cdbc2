/*
 * Adapts ThemeDiscoverListModule.provideRefreshData to Dagger's Factory interface. get goes
 * through provideInstance to proxyProvideRefreshData, which returns the module's empty RefreshData
 * after a null check.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeDiscoverListModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final ThemeDiscoverListModule module;

  public ThemeDiscoverListModule_ProvideRefreshDataFactory(ThemeDiscoverListModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module);
  }

  public static RefreshData provideInstance(ThemeDiscoverListModule module) {
    return proxyProvideRefreshData(module);
  }

  public static ThemeDiscoverListModule_ProvideRefreshDataFactory create(
      ThemeDiscoverListModule module) {
    return new ThemeDiscoverListModule_ProvideRefreshDataFactory(module);
  }

  public static RefreshData proxyProvideRefreshData(ThemeDiscoverListModule instance) {
    // A null from provideRefreshData fails here with a NullPointerException carrying this message,
    // instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
