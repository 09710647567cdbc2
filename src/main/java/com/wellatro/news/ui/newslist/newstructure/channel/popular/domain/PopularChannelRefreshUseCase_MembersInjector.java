/*
 * Performs Dagger's setter injection on an existing PopularChannelRefreshUseCase. It holds one
 * provider for the qualified set of ChannelResponse transformers. injectMembers reads that
 * provider and hands the result to the instance's setTransformers. The static
 * injectSetTransformers lets the factory do the same step with a set it has already obtained.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.domain;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PopularChannelRefreshUseCase_MembersInjector
    implements MembersInjector<PopularChannelRefreshUseCase> {
  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider;

  public PopularChannelRefreshUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<PopularChannelRefreshUseCase> create(
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    return new PopularChannelRefreshUseCase_MembersInjector(observableTransformersProvider);
  }

  /**
   * Fetches a set from the provider on each call, so injecting twice calls setTransformers twice.
   */
  @Override
  public void injectMembers(PopularChannelRefreshUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Static, so it needs no injector object; the factory calls it directly after construction.
   */
  public static void injectSetTransformers(PopularChannelRefreshUseCase instance,
      Set<ObservableTransformer<ChannelResponse, ChannelResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
