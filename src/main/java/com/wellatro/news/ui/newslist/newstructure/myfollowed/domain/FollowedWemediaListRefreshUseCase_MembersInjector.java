/*
 * Applies the transformer set to an existing FollowedWemediaListRefreshUseCase by calling its
 * setTransformers method. The static injectSetTransformers is shared with the factory, so
 * construction through the factory and injection into an existing instance reach the setter the
 * same way.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class FollowedWemediaListRefreshUseCase_MembersInjector implements MembersInjector<FollowedWemediaListRefreshUseCase> {
  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

  public FollowedWemediaListRefreshUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<FollowedWemediaListRefreshUseCase> create(
      Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    return new FollowedWemediaListRefreshUseCase_MembersInjector(
        observableTransformersProvider);
  }

  @Override
  public void injectMembers(FollowedWemediaListRefreshUseCase instance) {
    // The provider is asked again on every call, so two injected instances can receive different
    // sets if the provider returns a new one each time.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(
      FollowedWemediaListRefreshUseCase instance,
      Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> observableTransformers) {
    // A null instance fails here with a NullPointerException.
    instance.setTransformers(observableTransformers);
  }
}
