/*
 * Dagger members injector for FMStationUpdateUseCase: it keeps a provider of the set of
 * transformers over UpdateResponse<Card> streams and, on each injectMembers call, pulls that set
 * and passes it to the use case's setTransformers method.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class FMStationUpdateUseCase_MembersInjector implements MembersInjector<FMStationUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
      observableTransformersProvider;

  public FMStationUpdateUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<FMStationUpdateUseCase> create(
      Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
          observableTransformersProvider) {
    return new FMStationUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(FMStationUpdateUseCase instance) {
    // The provider is queried on every injection, so whether instances share one set depends on
    // how the provider is scoped, not on this class.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * The static form lets a component hand over a set it already holds without going through the
   * provider.
   */
  public static void injectSetTransformers(FMStationUpdateUseCase instance,
      Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>
          observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
