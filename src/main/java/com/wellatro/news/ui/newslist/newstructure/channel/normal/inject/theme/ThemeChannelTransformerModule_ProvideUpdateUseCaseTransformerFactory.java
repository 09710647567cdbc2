/*
 * Supplies the theme channel's update transformer set for UpdateResponse of Card. get() obtains
 * ChannelData from its provider and forwards it, with the stored ThemeChannelTransformerModule, to
 * provideUpdateUseCaseTransformer, and a null result causes an exception instead of a return.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class ThemeChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final ThemeChannelTransformerModule module;

  /**
   * ChannelData is read through this provider each time get() runs, so the factory does not keep a
   * copy of the channel data.
   */
  private final Provider<ChannelData> channelDataProvider;

  public ThemeChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(
      ThemeChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
      ThemeChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    // The provider is called once per invocation; the proxy then calls the module and null-checks
    // its result.
    return proxyProvideUpdateUseCaseTransformer(module, channelDataProvider.get());
  }

  public static ThemeChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      ThemeChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return new ThemeChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
      ThemeChannelTransformerModule instance, ChannelData channelData) {
    // Throws a NullPointerException with this message when the module method returns null;
    // otherwise the module's set is returned as is.
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(channelData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
