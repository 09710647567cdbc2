/*
 * Delivers the load-more transformer set into an existing FMStationLoadMoreUseCase through its
 * setTransformers method. injectMembers resolves the set from the stored provider at call time.
 * The static injectSetTransformers accepts a resolved set, and the factory calls it straight after
 * construction.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class FMStationLoadMoreUseCase_MembersInjector implements MembersInjector<FMStationLoadMoreUseCase> {
  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

  public FMStationLoadMoreUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<FMStationLoadMoreUseCase> create(
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    return new FMStationLoadMoreUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(FMStationLoadMoreUseCase instance) {
    // Resolves the provider on every call rather than once, so each injection gets whatever set
    // the provider returns at that moment.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(FMStationLoadMoreUseCase instance,
      Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
