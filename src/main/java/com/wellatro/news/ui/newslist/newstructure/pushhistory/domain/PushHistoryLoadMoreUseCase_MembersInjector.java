/*
 * Calls the injected setTransformers method on an existing PushHistoryLoadMoreUseCase.
 * injectMembers reads the set from its provider on every call and forwards it to the static
 * injectSetTransformers. The factory calls that static method directly with a set it has already
 * fetched.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PushHistoryLoadMoreUseCase_MembersInjector implements
    MembersInjector<PushHistoryLoadMoreUseCase> {
  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

  public PushHistoryLoadMoreUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<PushHistoryLoadMoreUseCase> create(
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    return new PushHistoryLoadMoreUseCase_MembersInjector(observableTransformersProvider);
  }

  /**
   * Running this twice on one instance calls setTransformers twice, each time with whatever set
   * the provider returns then.
   */
  @Override
  public void injectMembers(PushHistoryLoadMoreUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Because it is static, the factory can call it without creating an injector object.
   */
  public static void injectSetTransformers(PushHistoryLoadMoreUseCase instance,
      Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
