/*
 * Dagger members injector for PopularChannelReadCacheUseCase. It performs the method injection of
 * the read-cache transformer set on an existing instance by calling setTransformers. The factory
 * uses its static helper right after constructing the use case.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PopularChannelReadCacheUseCase_MembersInjector implements MembersInjector<PopularChannelReadCacheUseCase> {
  /**
   * Resolved again each time injectMembers runs.
   */
  private final Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider;

  public PopularChannelReadCacheUseCase_MembersInjector(Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<PopularChannelReadCacheUseCase> create(Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> observableTransformersProvider) {
      return new PopularChannelReadCacheUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(PopularChannelReadCacheUseCase instance) {
    // Calling this twice on one instance runs setTransformers twice, which adds the sticky-card
    // transformer to each new set it receives.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(PopularChannelReadCacheUseCase instance, Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> observableTransformers) {
    // Forwards to the @Inject setter, which passes the set to the superclass before adding the
    // channel's own transformer.
    instance.setTransformers(observableTransformers);
  }
}
