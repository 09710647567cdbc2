/*
 * Applies the refresh transformer set to an FMContentListRefreshUseCase through its
 * setTransformers method. The factory calls the static helper during construction, and
 * injectMembers covers instances built by other code.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class FMContentListRefreshUseCase_MembersInjector
    implements MembersInjector<FMContentListRefreshUseCase> {
  /**
   * Read again each time injectMembers runs.
   */
  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
      observableTransformersProvider;

  public FMContentListRefreshUseCase_MembersInjector(
      Provider<
              Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
          observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<FMContentListRefreshUseCase> create(
      Provider<
              Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
          observableTransformersProvider) {
    return new FMContentListRefreshUseCase_MembersInjector(observableTransformersProvider);
  }

  /**
   * Each call replaces any transformers already set with the provider's current set.
   */
  @Override
  public void injectMembers(FMContentListRefreshUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Static helper shared by the factory and injectMembers; it only forwards to the setter.
   */
  public static void injectSetTransformers(
      FMContentListRefreshUseCase instance,
      Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>
          observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
