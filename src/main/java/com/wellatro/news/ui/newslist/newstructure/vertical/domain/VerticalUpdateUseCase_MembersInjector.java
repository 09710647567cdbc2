/*
 * Sets the update-response transformer set on an existing VerticalUpdateUseCase by calling its
 * setTransformers method. The static injectSetTransformers is the one place that makes that call:
 * injectMembers feeds it a value from the stored provider, and VerticalUpdateUseCase_Factory calls
 * it directly right after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class VerticalUpdateUseCase_MembersInjector implements MembersInjector<VerticalUpdateUseCase> {
  private final Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider;

  public VerticalUpdateUseCase_MembersInjector(Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<VerticalUpdateUseCase> create(Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> observableTransformersProvider) {
    return new VerticalUpdateUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(VerticalUpdateUseCase instance) {
    // The provider is queried on every injectMembers call, so repeated injection may hand over a
    // different set unless the provider returns a cached one.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(VerticalUpdateUseCase instance, Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
