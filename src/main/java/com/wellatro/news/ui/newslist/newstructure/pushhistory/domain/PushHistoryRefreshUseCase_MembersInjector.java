/*
 * Injects the qualified refresh-response transformer set into an existing
 * PushHistoryRefreshUseCase. injectMembers reads the set from its provider each time and passes it
 * on to the static injectSetTransformers. The factory reuses that static method after constructing
 * an instance.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PushHistoryRefreshUseCase_MembersInjector implements MembersInjector<PushHistoryRefreshUseCase> {
  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

  public PushHistoryRefreshUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<PushHistoryRefreshUseCase> create(
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    return new PushHistoryRefreshUseCase_MembersInjector(observableTransformersProvider);
  }

  /**
   * Each call gets the set anew, so repeating it on one instance calls setTransformers again.
   */
  @Override
  public void injectMembers(PushHistoryRefreshUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * This method holds all the injection logic. Because it is static, the factory can use it
   * without creating an injector.
   */
  public static void injectSetTransformers(
      PushHistoryRefreshUseCase instance,
      Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
