/*
 * Applies the qualified ReadCacheResponse transformer set to an already constructed
 * PushHistoryReadCacheUseCase. injectMembers takes a fresh value from its provider and passes it
 * to the static injectSetTransformers, which simply calls setTransformers. The factory uses the
 * same static method after building an instance.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PushHistoryReadCacheUseCase_MembersInjector implements
    MembersInjector<PushHistoryReadCacheUseCase> {
  private final Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider;

  public PushHistoryReadCacheUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<PushHistoryReadCacheUseCase> create(
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    return new PushHistoryReadCacheUseCase_MembersInjector(observableTransformersProvider);
  }

  /**
   * Each call fetches the set again, so calling it twice on the same object calls setTransformers
   * twice.
   */
  @Override
  public void injectMembers(PushHistoryReadCacheUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Being static, this lets the factory apply a set it already holds without creating an injector
   * object.
   */
  public static void injectSetTransformers(PushHistoryReadCacheUseCase instance,
      Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
