/*
 * Injects the ReadCacheResponse<Card> transformer set into an existing NormalReadCacheUseCase by
 * calling its setTransformers method. injectMembers pulls a set from its provider on every call
 * and forwards it to the static injectSetTransformers. NormalReadCacheUseCase_Factory calls that
 * static method directly after it constructs an instance.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class NormalReadCacheUseCase_MembersInjector implements MembersInjector<NormalReadCacheUseCase> {
  private final Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider;

  public NormalReadCacheUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<NormalReadCacheUseCase> create(
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    return new NormalReadCacheUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(NormalReadCacheUseCase instance) {
    // The provider is read again for each instance, and no set is kept in this injector.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(NormalReadCacheUseCase instance,
      Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> transformers) {
    // Passes the set along unchanged, with no null or empty check in this class.
    instance.setTransformers(transformers);
  }
}
