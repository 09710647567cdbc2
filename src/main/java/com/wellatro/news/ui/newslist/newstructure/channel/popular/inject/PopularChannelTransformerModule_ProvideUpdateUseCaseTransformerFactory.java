/*
 * Factory for the update transformer set, typed on UpdateResponse<Card>. Its get() asks the
 * provider for ChannelData, passes it to the module's update method and throws on a null result.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PopularChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory
  implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
{
  private final PopularChannelTransformerModule module;
  /**
   * The provider is kept instead of a value, so ChannelData is looked up at get() time.
   */
  private final Provider<ChannelData> channelDataProvider;
  
  public PopularChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(PopularChannelTransformerModule module, Provider<ChannelData> channelDataProvider)
  {
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }
  
  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get()
  {
    // A thin wrapper: the instance state feeds the static path, which callers can also use with
    // their own module and provider.
    return provideInstance(module, channelDataProvider);
  }
  
  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(PopularChannelTransformerModule module, Provider<ChannelData> channelDataProvider)
  {
    return proxyProvideUpdateUseCaseTransformer(module, channelDataProvider.get());
  }
  
  public static PopularChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory create(PopularChannelTransformerModule module, Provider<ChannelData> channelDataProvider)
  {
    // Not a singleton; a new factory wraps each module and provider pair.
    return new PopularChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(module, channelDataProvider);
  }
  
  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(PopularChannelTransformerModule instance, ChannelData channelData)
  {
    // Throws NullPointerException with this message if the module returns null, because the method
    // lacks @Nullable.
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(channelData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
