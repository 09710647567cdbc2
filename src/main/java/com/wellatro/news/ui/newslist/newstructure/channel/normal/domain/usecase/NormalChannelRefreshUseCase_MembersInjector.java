/*
 * Applies method injection to an existing NormalChannelRefreshUseCase by handing it the set of
 * ChannelResponse transformers. injectMembers reads the set from its provider on every call and
 * forwards it to the static injectSetTransformers. NormalChannelRefreshUseCase_Factory also calls
 * that static method directly right after running the constructor, so both paths reach the same
 * setTransformers call.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class NormalChannelRefreshUseCase_MembersInjector implements MembersInjector<NormalChannelRefreshUseCase> {
  private final Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider;

  public NormalChannelRefreshUseCase_MembersInjector(
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    this.observableTransformersProvider = observableTransformersProvider;
  }

  public static MembersInjector<NormalChannelRefreshUseCase> create(
      Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> observableTransformersProvider) {
    return new NormalChannelRefreshUseCase_MembersInjector(observableTransformersProvider);
  }

  @Override
  public void injectMembers(NormalChannelRefreshUseCase instance) {
    // A new read of the provider happens here for each instance passed in.
    injectSetTransformers(instance, observableTransformersProvider.get());
  }

  public static void injectSetTransformers(NormalChannelRefreshUseCase instance,
      Set<ObservableTransformer<ChannelResponse, ChannelResponse>> transformers) {
    // Passes the set along as received, with no null or empty check in this class.
    instance.setTransformers(transformers);
  }
}
