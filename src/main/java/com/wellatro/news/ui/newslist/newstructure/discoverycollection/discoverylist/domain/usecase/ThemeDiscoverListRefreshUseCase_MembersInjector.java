/*
 * Performs Dagger member injection for ThemeDiscoverListRefreshUseCase. It holds a provider of the
 * set of transformers for ThemeDiscoverListResponse. When asked to inject an instance, it fetches
 * the set from that provider and passes it to the instance's setTransformers method. The static
 * injectSetTransformers lets other code apply a set it already holds without building an injector.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class ThemeDiscoverListRefreshUseCase_MembersInjector implements MembersInjector<ThemeDiscoverListRefreshUseCase> {
  /**
   * Read once per injectMembers call. Whether each instance gets a fresh set or a shared one
   * depends on how this provider is scoped, not on the injector.
   */
  private final Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> observableTransformersProvider;

  public ThemeDiscoverListRefreshUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<ThemeDiscoverListRefreshUseCase> create(
      Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>> observableTransformersProvider) {
    return new ThemeDiscoverListRefreshUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(ThemeDiscoverListRefreshUseCase instance) {
    // The instance must already exist. This runs only the setter step, never construction.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(ThemeDiscoverListRefreshUseCase instance,
      Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
