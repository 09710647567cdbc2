/*
 * Dagger Factory that supplies the get-list transformer set by delegating to
 * ChannelTransformerModule. Each get() reads a ChannelData from the provider, passes it to
 * provideGetListUseCaseTransformer and null-checks the result. Nothing is cached here, so every
 * call yields a newly built set.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class ChannelTransformerModule_ProvideGetListUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
  private final ChannelTransformerModule module;

  /**
   * Queried on every get() rather than at construction, so the ChannelData used is whatever the
   * provider returns at that moment.
   */
  private final Provider<ChannelData> channelDataProvider;

  public ChannelTransformerModule_ProvideGetListUseCaseTransformerFactory(
      ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {  
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override 
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get() {  
    return provideInstance(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return proxyProvideGetListUseCaseTransformer(module, channelDataProvider.get());
  }

  /**
   * Static creator equivalent to the constructor; it only stores the module and provider, invoking
   * neither.
   */
  public static ChannelTransformerModule_ProvideGetListUseCaseTransformerFactory create(ChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {  
    return new ChannelTransformerModule_ProvideGetListUseCaseTransformerFactory(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideGetListUseCaseTransformer(ChannelTransformerModule instance, ChannelData channelData) {
    // checkNotNull throws with this message if the module method returns null, because the binding
    // is not declared nullable.
    return Preconditions.checkNotNull(
        instance.provideGetListUseCaseTransformer(channelData), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
