/*
 * Dagger Factory for the read-cache transformer set, which works on ReadCacheResponse of Card
 * rather than ChannelResponse. get() resolves ChannelData and calls
 * NormalChannelTransformerModule.provideReadCacheUseCaseTransformer on the stored module instance.
 * A null result is rejected, and nothing is cached between calls.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory
    implements Factory<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
 {
  /**
   * Kept because provideReadCacheUseCaseTransformer is an instance method and needs a module
   * object to call it on.
   */
  private final NormalChannelTransformerModule module;

  private final Provider<ChannelData> channelDataProvider;

  public NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory(
      NormalChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override
  public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> get() {
    return provideInstance(module, channelDataProvider);
  }

  /**
   * Resolves channelDataProvider once per invocation and passes the value to the proxy.
   */
  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>
      provideInstance(
          NormalChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return proxyProvideReadCacheUseCaseTransformer(module, channelDataProvider.get());
  }

  /**
   * Each call returns a new factory wrapping the given module and provider.
   */
  public static NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory create(
      NormalChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return new NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory(
        module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>
      proxyProvideReadCacheUseCaseTransformer(
          NormalChannelTransformerModule instance, ChannelData channelData) {
    // Throws a NullPointerException with this message when the module returns null, since the
    // provides method is not @Nullable.
    return Preconditions.checkNotNull(
        instance.provideReadCacheUseCaseTransformer(channelData),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
