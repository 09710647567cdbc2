/*
 * Applies the transformer set to an existing BProfileUpdateUseCase through its setTransformers
 * method. The instance method injectMembers pulls a fresh set from the provider on each call. The
 * static injectSetTransformers takes a set that is already resolved, and the factory uses it right
 * after construction.
 */
package com.wellatro.news.profile.business.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class BProfileUpdateUseCase_MembersInjector
    implements MembersInjector<BProfileUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
      observableTransformersProvider;

  public BProfileUpdateUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<BProfileUpdateUseCase> create(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    return new BProfileUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(BProfileUpdateUseCase instance) {
    // The set is resolved at injection time, so each injected instance receives whatever the
    // provider returns at that moment.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(
      BProfileUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
