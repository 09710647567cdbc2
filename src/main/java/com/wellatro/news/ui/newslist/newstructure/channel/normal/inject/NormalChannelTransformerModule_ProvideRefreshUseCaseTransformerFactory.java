/*
 * Dagger Factory for the refresh transformer set. get() resolves ChannelData and calls
 * NormalChannelTransformerModule.provideRefreshUseCaseTransformer, which extends the shared
 * module's set with normal-channel tip transformers. A null result is rejected; each get() calls
 * the module again.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory
    implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
  /**
   * Required because provideRefreshUseCaseTransformer is an instance method that uses the module's
   * own ChannelTransformerModule field.
   */
  private final NormalChannelTransformerModule module;

  private final Provider<ChannelData> channelDataProvider;

  public NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(
      NormalChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get() {
    return provideInstance(module, channelDataProvider);
  }

  /**
   * Resolves ChannelData once per call, so each invocation runs the module method and its four add
   * calls again.
   */
  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(
      NormalChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return proxyProvideRefreshUseCaseTransformer(module, channelDataProvider.get());
  }

  /**
   * Always returns a new factory; nothing is shared between instances.
   */
  public static NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      NormalChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return new NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(
        module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>>
      proxyProvideRefreshUseCaseTransformer(
          NormalChannelTransformerModule instance, ChannelData channelData) {
    // A null set from the module causes a NullPointerException with this message instead of
    // passing null on to callers.
    return Preconditions.checkNotNull(
        instance.provideRefreshUseCaseTransformer(channelData),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
