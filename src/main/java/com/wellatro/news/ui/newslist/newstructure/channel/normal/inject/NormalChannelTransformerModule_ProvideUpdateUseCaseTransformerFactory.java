/*
 * Supplies the update-use-case transformer set to a Dagger graph by calling
 * NormalChannelTransformerModule.provideUpdateUseCaseTransformer. get passes the stored module and
 * ChannelData provider to provideInstance. provideInstance resolves a ChannelData and hands it to
 * the proxy, which calls the module and throws NullPointerException with the message shown if the
 * result is null. Nothing is kept between calls, so each get asks the provider again and reruns
 * the module method.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final NormalChannelTransformerModule module;

  private final Provider<ChannelData> channelDataProvider;

  public NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(
      NormalChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module, channelDataProvider);
  }

  /**
   * Static form of get, usable without a factory instance; ChannelData is resolved at call time,
   * not when the factory is built.
   */
  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
      NormalChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return proxyProvideUpdateUseCaseTransformer(module, channelDataProvider.get());
  }

  public static NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      NormalChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return new NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
      NormalChannelTransformerModule instance, ChannelData channelData) {
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(channelData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
