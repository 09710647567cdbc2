/*
 * Injects the load-more transformer set into an existing FMContentListLoadMoreUseCase through its
 * setTransformers method. The factory calls the static helper directly during construction.
 * injectMembers reads the provider and does the same for instances created elsewhere.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class FMContentListLoadMoreUseCase_MembersInjector
    implements MembersInjector<FMContentListLoadMoreUseCase> {
  /**
   * Queried on every injectMembers call rather than once at creation.
   */
  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
      observableTransformersProvider;

  public FMContentListLoadMoreUseCase_MembersInjector(
      Provider<
              Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
          observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<FMContentListLoadMoreUseCase> create(
      Provider<
              Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
          observableTransformersProvider) {
    return new FMContentListLoadMoreUseCase_MembersInjector(observableTransformersProvider);
  }

  /**
   * Each call reads the provider again and overwrites whatever transformers were set before.
   */
  @Override
  public void injectMembers(FMContentListLoadMoreUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Shared by the factory and injectMembers so both apply transformers in one place.
   */
  public static void injectSetTransformers(
      FMContentListLoadMoreUseCase instance,
      Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>
          observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
