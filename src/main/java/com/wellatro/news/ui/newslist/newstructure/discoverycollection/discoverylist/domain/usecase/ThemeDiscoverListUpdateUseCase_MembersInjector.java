/*
 * Injects the update transformer set into an existing ThemeDiscoverListUpdateUseCase.
 * injectMembers pulls the set from the held provider and forwards it to the static
 * injectSetTransformers, which calls the instance's setTransformers.
 * ThemeDiscoverListUpdateUseCase_Factory reuses that static method after construction, so both
 * routes end in the same setter.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class ThemeDiscoverListUpdateUseCase_MembersInjector implements MembersInjector<ThemeDiscoverListUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public ThemeDiscoverListUpdateUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<ThemeDiscoverListUpdateUseCase> create(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new ThemeDiscoverListUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(ThemeDiscoverListUpdateUseCase instance) {
    // The provider is read on each call, and the injector stores no set of its own.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(ThemeDiscoverListUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
