/*
 * Injects a PushHistoryUpdateUseCase after it is built: it pulls a set of UpdateResponse<Card>
 * transformers from a Provider and hands that set to the instance's setTransformers method. The
 * Provider is kept from creation. Each injectMembers call asks it for the set again, so whether
 * two use cases share one set depends on how that Provider is scoped.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PushHistoryUpdateUseCase_MembersInjector implements MembersInjector<PushHistoryUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public PushHistoryUpdateUseCase_MembersInjector(Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<PushHistoryUpdateUseCase> create(Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new PushHistoryUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(PushHistoryUpdateUseCase instance) {
    // The static helper below does the actual assignment, so code that already holds a set can
    // inject it without a Provider.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(PushHistoryUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
