/*
 * Dagger members injector for UGCRefreshUseCase that handles a single member, the setTransformers
 * method. injectMembers takes the transformer set from its provider and hands it to the static
 * injectSetTransformers, the same helper UGCRefreshUseCase_Factory calls after constructing the
 * use case.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class UGCRefreshUseCase_MembersInjector implements MembersInjector<UGCRefreshUseCase> {
  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

  public UGCRefreshUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<UGCRefreshUseCase> create(
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    return new UGCRefreshUseCase_MembersInjector(observableTransformersProvider);
  }

  /**
   * Works on an instance that is already built; the provider is asked for the set on every call.
   */
  @Override
  public void injectMembers(UGCRefreshUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Being static lets a caller pass a ready set without a provider; the factory's provideInstance
   * relies on this.
   */
  public static void injectSetTransformers(
      UGCRefreshUseCase instance,
      Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
