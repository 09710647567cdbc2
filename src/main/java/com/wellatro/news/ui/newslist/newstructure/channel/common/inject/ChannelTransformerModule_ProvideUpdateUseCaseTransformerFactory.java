/*
 * Dagger Factory for the update transformer set, typed for UpdateResponse of Card. Each get()
 * resolves a ChannelData from the provider and calls provideUpdateUseCaseTransformer. That method
 * builds a new set of invalid-card removal, card-list processing and fake-card steps. The result
 * passes a null check before being returned, and nothing is cached by the factory.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class ChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final ChannelTransformerModule module;

  /**
   * Resolved only when a set is requested, never in the constructor, so each get() sees the
   * provider's current ChannelData.
   */
  private final Provider<ChannelData> channelDataProvider;

  public ChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(
      ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {  
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override 
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {  
    return provideInstance(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return proxyProvideUpdateUseCaseTransformer(module, channelDataProvider.get());
  }

  /**
   * Static creator equivalent to the constructor; neither argument is called until get().
   */
  public static ChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory create(ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {  
    return new ChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(module, channelDataProvider);
  }

  /**
   * Calls the module directly and rejects a null result with this message, because the provider
   * method is not declared nullable.
   */
  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(ChannelTransformerModule instance, ChannelData channelData) {
    return Preconditions.checkNotNull(
        instance.provideUpdateUseCaseTransformer(channelData), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
