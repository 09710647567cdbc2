/*
 * Dagger Factory for the refresh transformer set, the only set that includes the timestamp
 * transformer built from channelData. get() passes the module and provider to provideInstance,
 * which resolves ChannelData and calls provideRefreshUseCaseTransformer. The returned four-element
 * set is null-checked before it is returned. Each call builds a fresh set because this class keeps
 * no result.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class ChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
  private final ChannelTransformerModule module;

  /**
   * Read lazily through provideInstance, so the channel and groupFromId used for the timestamp
   * step come from the ChannelData current at each get().
   */
  private final Provider<ChannelData> channelDataProvider;

  public ChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(
      ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {  
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override 
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get() {  
    return provideInstance(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return proxyProvideRefreshUseCaseTransformer(module, channelDataProvider.get());
  }

  /**
   * Static creator matching the constructor; it stores the module and provider without resolving
   * the provider.
   */
  public static ChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory create(ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {  
    return new ChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(module, channelDataProvider);
  }

  /**
   * A null from the module method makes checkNotNull throw with this message instead of returning
   * it.
   */
  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideRefreshUseCaseTransformer(ChannelTransformerModule instance, ChannelData channelData) {
    return Preconditions.checkNotNull(
        instance.provideRefreshUseCaseTransformer(channelData), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
