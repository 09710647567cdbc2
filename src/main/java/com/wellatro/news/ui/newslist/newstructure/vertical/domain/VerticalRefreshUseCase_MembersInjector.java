/*
 * Performs the setter injection for VerticalRefreshUseCase by passing the transformer set from its
 * provider to setTransformers. injectMembers and the factory both go through the static
 * injectSetTransformers, so the refresh use case receives its transformers the same way whether it
 * was constructed by the factory or elsewhere.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class VerticalRefreshUseCase_MembersInjector implements MembersInjector<VerticalRefreshUseCase> {
  private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

  public VerticalRefreshUseCase_MembersInjector(Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<VerticalRefreshUseCase> create(Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
    return new VerticalRefreshUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(VerticalRefreshUseCase instance) {
    // Each call asks the provider again rather than caching a set, so repeated injection uses
    // whatever the provider returns at that moment.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(VerticalRefreshUseCase instance, Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
