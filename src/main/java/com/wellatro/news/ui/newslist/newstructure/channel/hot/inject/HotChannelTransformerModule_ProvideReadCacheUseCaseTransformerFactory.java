package com.wellatro.news.ui.newslist.newstructure.channel.hot.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

/**
 * Supplies the read-cache transformer set, typed on ReadCacheResponse of Card. get() keeps no
 * cache: every call reads channelDataProvider again and builds a new set. One shared set per
 * refresh scope therefore depends on how this factory is wrapped.
 */
public final class HotChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory
  implements Factory<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
{
  private final HotChannelTransformerModule module;
  private final Provider<ChannelData> channelDataProvider;
  
  public HotChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory(HotChannelTransformerModule module, Provider<ChannelData> channelDataProvider)
  {
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }
  
  @Override
  public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> get()
  {
    return provideInstance(module, channelDataProvider);
  }
  
  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideInstance(HotChannelTransformerModule module, Provider<ChannelData> channelDataProvider)
  {
    return proxyProvideReadCacheUseCaseTransformer(module, channelDataProvider.get());
  }
  
  public static HotChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory create(HotChannelTransformerModule module, Provider<ChannelData> channelDataProvider)
  {
    return new HotChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory(module, channelDataProvider);
  }
  
  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> proxyProvideReadCacheUseCaseTransformer(HotChannelTransformerModule instance, ChannelData channelData)
  {
    // A null from the module method becomes a NullPointerException with this message, so a null
    // set never reaches the use case.
    return Preconditions.checkNotNull(instance.provideReadCacheUseCaseTransformer(channelData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
