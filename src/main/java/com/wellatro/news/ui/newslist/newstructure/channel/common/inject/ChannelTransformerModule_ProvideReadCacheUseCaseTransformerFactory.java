/*
 * Dagger Factory for the read-cache transformer set, typed for ReadCacheResponse of Card rather
 * than ChannelResponse. Calling get() fetches ChannelData from the provider and invokes
 * provideReadCacheUseCaseTransformer. That method builds a new three-step set, and checkNotNull
 * guards it before it is returned. No instance is retained between calls.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class ChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> {
  private final ChannelTransformerModule module;

  /**
   * Holds the ChannelData source; its value is only read inside provideInstance, once per get().
   */
  private final Provider<ChannelData> channelDataProvider;

  public ChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory(
      ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {  
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override 
  public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> get() {  
    return provideInstance(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideInstance(ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return proxyProvideReadCacheUseCaseTransformer(module, channelDataProvider.get());
  }

  /**
   * Static equivalent of the constructor, storing the two arguments without calling into either.
   */
  public static ChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory create(ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {  
    return new ChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory(module, channelDataProvider);
  }

  /**
   * Delegates to the module and throws with the given message if it returns null, since the
   * provider method carries no nullable annotation.
   */
  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> proxyProvideReadCacheUseCaseTransformer(ChannelTransformerModule instance, ChannelData channelData) {
    return Preconditions.checkNotNull(
        instance.provideReadCacheUseCaseTransformer(channelData), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
