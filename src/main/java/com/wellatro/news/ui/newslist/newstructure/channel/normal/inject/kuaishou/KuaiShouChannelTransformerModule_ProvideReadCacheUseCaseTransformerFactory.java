/*
 * Dagger factory for the KuaiShou read-cache transformer set, whose element type is
 * ReadCacheResponse<Card> rather than ChannelResponse. The module builds it from the normal
 * read-cache set plus the KuaiShou filter and upload-video card transformers. get passes the
 * module and ChannelData provider to provideInstance, which resolves ChannelData and forwards it
 * to the proxy. The proxy calls the module and throws NullPointerException with the message shown
 * if it returns null. No result is held, so each get resolves ChannelData afresh and rebuilds the
 * set.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class KuaiShouChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> {
  private final KuaiShouChannelTransformerModule module;

  private final Provider<ChannelData> channelDataProvider;

  public KuaiShouChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory(
      KuaiShouChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override
  public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> get() {
    return provideInstance(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideInstance(
      KuaiShouChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return proxyProvideReadCacheUseCaseTransformer(module, channelDataProvider.get());
  }

  /**
   * Keeps the module and provider; nothing is resolved until get runs.
   */
  public static KuaiShouChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory create(
      KuaiShouChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return new KuaiShouChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory(module, channelDataProvider);
  }

  /**
   * Direct entry for callers that already hold a ChannelData; the null check applies here too.
   */
  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> proxyProvideReadCacheUseCaseTransformer(
      KuaiShouChannelTransformerModule instance, ChannelData channelData) {
    return Preconditions.checkNotNull(instance.provideReadCacheUseCaseTransformer(channelData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
