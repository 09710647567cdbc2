/*
 * Gives a PushNewsListUpdateUseCase its set of update-response transformers after the object
 * exists, by calling its setTransformers method. injectMembers reads the set from the stored
 * provider. The static injectSetTransformers takes the set directly and is the path the factory's
 * provideInstance uses.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PushNewsListUpdateUseCase_MembersInjector implements MembersInjector<PushNewsListUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public PushNewsListUpdateUseCase_MembersInjector(Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<PushNewsListUpdateUseCase> create(Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {    return new PushNewsListUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(PushNewsListUpdateUseCase instance) {
    // The provider is asked again on every call, so each object receives whatever set the provider
    // returns at that moment.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(PushNewsListUpdateUseCase instance, Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
