/*
 * Adapts ThemeDiscoverListModule.provideData to Dagger's Factory interface. get calls
 * provideInstance, which calls proxyProvideData, which returns the module's
 * GetThemeDiscoverListData after a null check.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.GetThemeDiscoverListData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeDiscoverListModule_ProvideDataFactory implements Factory<GetThemeDiscoverListData> {
  private final ThemeDiscoverListModule module;

  public ThemeDiscoverListModule_ProvideDataFactory(ThemeDiscoverListModule module) {
    this.module = module;
  }

  @Override
  public GetThemeDiscoverListData get() {
    return provideInstance(module);
  }

  public static GetThemeDiscoverListData provideInstance(ThemeDiscoverListModule module) {
    return proxyProvideData(module);
  }

  public static ThemeDiscoverListModule_ProvideDataFactory create(ThemeDiscoverListModule module) {
    return new ThemeDiscoverListModule_ProvideDataFactory(module);
  }

  public static GetThemeDiscoverListData proxyProvideData(ThemeDiscoverListModule instance) {
    // provideData is not marked @Nullable, so a module built with a null data argument makes this
    // throw a NullPointerException with the given message instead of returning null.
    return Preconditions.checkNotNull(instance.provideData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
