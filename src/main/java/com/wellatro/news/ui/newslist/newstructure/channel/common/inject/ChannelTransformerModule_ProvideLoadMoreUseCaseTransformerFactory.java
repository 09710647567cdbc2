/*
 * Dagger Factory for the load-more transformer set, the shortest set, holding only invalid-card
 * removal and card-list processing. get() routes through provideInstance, which pulls a
 * ChannelData from the provider and hands it to the module. The module method then builds a new
 * LinkedHashSet each time. The result is null-checked before being returned.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class ChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
  private final ChannelTransformerModule module;

  /**
   * Not resolved in the constructor; provideInstance calls get() on it each time a set is
   * requested.
   */
  private final Provider<ChannelData> channelDataProvider;

  public ChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(
      ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {  
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override 
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get() {  
    return provideInstance(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    // The provider is resolved here, immediately before the module call, so a scoped or unscoped
    // ChannelData binding is honoured as configured.
    return proxyProvideLoadMoreUseCaseTransformer(module, channelDataProvider.get());
  }

  public static ChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory create(ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {  
    return new ChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(module, channelDataProvider);
  }

  /**
   * Usable without a factory instance when a caller already holds the module and a ChannelData. A
   * null result from the module is rejected with the message below.
   */
  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideLoadMoreUseCaseTransformer(ChannelTransformerModule instance, ChannelData channelData) {
    return Preconditions.checkNotNull(
        instance.provideLoadMoreUseCaseTransformer(channelData), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
