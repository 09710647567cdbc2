/*
 * Wraps ThemeDiscoverListTransformerModule.provideRefreshUseCaseTransformer as a Dagger Factory of
 * ThemeDiscoverListResponse transformer sets. get forwards to provideInstance, which forwards to
 * proxyProvideRefreshUseCaseTransformer. That method calls the module and rejects a null set with
 * a NullPointerException. The factory caches nothing, so every get calls the module again and
 * yields a new three-element set.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class ThemeDiscoverListTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> {
  private final ThemeDiscoverListTransformerModule module;

  public ThemeDiscoverListTransformerModule_ProvideRefreshUseCaseTransformerFactory(
      ThemeDiscoverListTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>> provideInstance(
      ThemeDiscoverListTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  public static ThemeDiscoverListTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      ThemeDiscoverListTransformerModule module) {
    return new ThemeDiscoverListTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>> proxyProvideRefreshUseCaseTransformer(
      ThemeDiscoverListTransformerModule instance) {
    // The module method is not @Nullable, so a null return is turned into a NullPointerException
    // with this message rather than passed on.
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
