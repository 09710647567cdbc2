package com.wellatro.news.ui.newslist.newstructure.channel.hot.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

/**
 * Supplies the load-more transformer set from HotChannelTransformerModule. get() keeps no
 * cache: every call reads channelDataProvider again and builds a new set. One shared set per
 * refresh scope therefore depends on how this factory is wrapped.
 */
public final class HotChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory
  implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
{
  private final HotChannelTransformerModule module;
  private final Provider<ChannelData> channelDataProvider;
  
  public HotChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(HotChannelTransformerModule module, Provider<ChannelData> channelDataProvider)
  {
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }
  
  @Override
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get()
  {
    return provideInstance(module, channelDataProvider);
  }
  
  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(HotChannelTransformerModule module, Provider<ChannelData> channelDataProvider)
  {
    return proxyProvideLoadMoreUseCaseTransformer(module, channelDataProvider.get());
  }
  
  public static HotChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory create(HotChannelTransformerModule module, Provider<ChannelData> channelDataProvider)
  {
    return new HotChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(module, channelDataProvider);
  }
  
  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideLoadMoreUseCaseTransformer(HotChannelTransformerModule instance, ChannelData channelData)
  {
    // A null from the module method becomes a NullPointerException with this message, so a null
    // set never reaches the use case.
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCaseTransformer(channelData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
