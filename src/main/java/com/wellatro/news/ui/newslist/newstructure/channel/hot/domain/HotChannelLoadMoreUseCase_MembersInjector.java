/*
 * Applies HotChannelLoadMoreUseCase's one injectable member, the setTransformers method, to an
 * instance that already exists. injectMembers fetches the transformer set from the stored provider
 * on each call and routes it through the static injectSetTransformers. The factory also calls that
 * static method directly after construction, so both paths set transformers the same way.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.domain;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class HotChannelLoadMoreUseCase_MembersInjector
    implements MembersInjector<HotChannelLoadMoreUseCase> {
  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
      observableTransformersProvider;

  public HotChannelLoadMoreUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  /**
   * Static creation keeps the same signature pattern as the factory's create, taking just the one
   * provider this injector needs.
   */
  public static MembersInjector<HotChannelLoadMoreUseCase> create(
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    return new HotChannelLoadMoreUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(HotChannelLoadMoreUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * Takes the set itself rather than a provider, which lets the factory pass a value it has
   * already fetched without another provider call.
   */
  public static void injectSetTransformers(
      HotChannelLoadMoreUseCase instance,
      Set<ObservableTransformer<ChannelResponse, ChannelResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
