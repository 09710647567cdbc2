/*
 * Dagger members injector that completes a card cache-read use case after construction by passing
 * it a transformer set. The instance method reads the provider each time it runs and forwards to
 * the static helper. The factory also calls that helper, so both routes end in the same
 * setTransformers call.
 */
package com.wellatro.news.ui.newslist.newstructure.common.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class ReadCardCacheUseCase_MembersInjector implements MembersInjector<ReadCardCacheUseCase> {
  private final Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider;

  public ReadCardCacheUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<ReadCardCacheUseCase> create(Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    return new ReadCardCacheUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(ReadCardCacheUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(ReadCardCacheUseCase instance,
      Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> transformers) {
    // Goes through the overridden, annotated setter, which forwards to the base class.
    instance.setTransformers(transformers);
  }
}
