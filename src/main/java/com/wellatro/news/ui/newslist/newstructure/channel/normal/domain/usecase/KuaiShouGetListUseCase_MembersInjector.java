/*
 * Performs the setter injection for KuaiShouGetListUseCase by reading the transformer set from its
 * provider and passing it to setTransformers. injectMembers works on an instance that already
 * exists, while the static injectSetTransformers is also called by KuaiShouGetListUseCase_Factory
 * right after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class KuaiShouGetListUseCase_MembersInjector
    implements MembersInjector<KuaiShouGetListUseCase> {
  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
      observableTransformersProvider;

  public KuaiShouGetListUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<KuaiShouGetListUseCase> create(
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
          observableTransformersProvider) {
    return new KuaiShouGetListUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(KuaiShouGetListUseCase instance) {
    // The provider is queried again on every injectMembers call rather than once at creation.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(
      KuaiShouGetListUseCase instance,
      Set<ObservableTransformer<ChannelResponse, ChannelResponse>> observableTransformers) {
    instance.setTransformers(observableTransformers);
  }
}
