/*
 * Dagger members injector for PopularChannelLoadMoreUseCase. It performs the method injection of
 * the load-more transformer set by calling setTransformers on an already built instance. The
 * factory calls its static helper right after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.domain;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PopularChannelLoadMoreUseCase_MembersInjector implements MembersInjector<PopularChannelLoadMoreUseCase> {
  /**
   * Resolved freshly on each injectMembers call.
   */
  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider;

  public PopularChannelLoadMoreUseCase_MembersInjector(Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<PopularChannelLoadMoreUseCase> create(Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
      return new PopularChannelLoadMoreUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(PopularChannelLoadMoreUseCase instance) {
    // Injecting the same instance twice calls setTransformers twice, which adds the sticky-card
    // transformer to the new set again.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(PopularChannelLoadMoreUseCase instance, Set<ObservableTransformer<ChannelResponse, ChannelResponse>> observableTransformers) {
    // Delegates to the use case's @Inject setter, which passes the set to the superclass and then
    // adds its own transformer.
    instance.setTransformers(observableTransformers);
  }
}
