/*
 * Applies setter injection to NormalChannelGetListUseCase by reading the transformer set from its
 * provider and passing it to setTransformers. The static injectSetTransformers holds the actual
 * call and is shared with NormalChannelGetListUseCase_Factory, which uses it right after
 * construction, and injectMembers does the same for an instance built elsewhere.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class NormalChannelGetListUseCase_MembersInjector
    implements MembersInjector<NormalChannelGetListUseCase> {
  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
      observableTransformersProvider;

  public NormalChannelGetListUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<NormalChannelGetListUseCase> create(
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    return new NormalChannelGetListUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(NormalChannelGetListUseCase instance) {
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  /**
   * The set is passed through as given, and an empty set is forwarded like any other.
   */
  public static void injectSetTransformers(
      NormalChannelGetListUseCase instance,
      Set<ObservableTransformer<ChannelResponse, ChannelResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
