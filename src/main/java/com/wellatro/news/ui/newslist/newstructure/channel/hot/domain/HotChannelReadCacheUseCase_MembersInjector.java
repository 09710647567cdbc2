/*
 * Applies HotChannelReadCacheUseCase's one injectable member, setTransformers, to an existing
 * instance. injectMembers pulls the ReadCacheResponse<Card> transformer set from the stored
 * provider on each call and hands it to the static injectSetTransformers. The factory calls that
 * static method directly after construction, so both injection paths end in the same setter call.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class HotChannelReadCacheUseCase_MembersInjector
    implements MembersInjector<HotChannelReadCacheUseCase> {
  private final Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
      observableTransformersProvider;

  public HotChannelReadCacheUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
          observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Wraps the single transformer-set provider this injector needs.
   */
  public static MembersInjector<HotChannelReadCacheUseCase> create(
      Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
          observableTransformersProvider) {
    return new HotChannelReadCacheUseCase_MembersInjector(observableTransformersProvider);
  }

  /**
   * Fetches the set anew each time, so injecting two instances asks the provider twice.
   */
  @Override
  public void injectMembers(HotChannelReadCacheUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Accepts the set rather than a provider so the factory can pass a value already fetched; it
   * just calls the public setter on the instance.
   */
  public static void injectSetTransformers(
      HotChannelReadCacheUseCase instance,
      Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>
          observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
