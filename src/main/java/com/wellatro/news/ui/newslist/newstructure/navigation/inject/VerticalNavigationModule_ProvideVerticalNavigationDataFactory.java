/*
 * Dagger factory that exposes the module's navigation data as a provider and calls the module
 * method on each get.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.inject;

import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerticalNavigationModule_ProvideVerticalNavigationDataFactory implements Factory<VerticalNavigationData> {
  private final VerticalNavigationModule module;

  public VerticalNavigationModule_ProvideVerticalNavigationDataFactory(VerticalNavigationModule module) {
    this.module = module;
  }

  @Override
  public VerticalNavigationData get() {
    return provideInstance(module);
  }

  public static VerticalNavigationData provideInstance(VerticalNavigationModule module) {
    return proxyProvideVerticalNavigationData(module);
  }

  public static VerticalNavigationModule_ProvideVerticalNavigationDataFactory create(
      VerticalNavigationModule module) {
    return new VerticalNavigationModule_ProvideVerticalNavigationDataFactory(module);
  }

  public static VerticalNavigationData proxyProvideVerticalNavigationData(
      VerticalNavigationModule instance) {
    // Enforces a non-null result. A module built with null navigation data throws
    // NullPointerException with this message when the value is first requested, not when the
    // module is created.
    return Preconditions.checkNotNull(instance.provideVerticalNavigationData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
