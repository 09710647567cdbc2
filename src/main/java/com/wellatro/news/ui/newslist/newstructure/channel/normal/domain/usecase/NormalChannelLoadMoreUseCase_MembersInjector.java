/*
 * Injects the set of ChannelResponse stream transformers into a NormalChannelLoadMoreUseCase that
 * already exists, by calling its setTransformers method. Dagger can build the injector with create
 * and call injectMembers, which reads a set from the provider and forwards it. It can also call
 * the static injectSetTransformers directly with a set it already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class NormalChannelLoadMoreUseCase_MembersInjector implements MembersInjector<NormalChannelLoadMoreUseCase> {
  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider;

  public NormalChannelLoadMoreUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<NormalChannelLoadMoreUseCase> create(
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    return new NormalChannelLoadMoreUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(NormalChannelLoadMoreUseCase instance) {
    // The provider is read on every call, so each injected instance gets whatever set the provider
    // returns at that moment, and the injector keeps no set of its own.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(NormalChannelLoadMoreUseCase instance,
      Set<ObservableTransformer<ChannelResponse, ChannelResponse>> observableTransformers) {
    // Static so that a factory can use it right after running a constructor, without building an
    // injector first.
    instance.setTransformers(observableTransformers);
  }
}
