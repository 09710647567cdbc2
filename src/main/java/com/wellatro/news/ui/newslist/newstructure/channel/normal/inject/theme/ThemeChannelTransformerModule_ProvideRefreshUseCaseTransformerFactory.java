/*
 * Supplies the theme channel's refresh transformer set. get() takes the current ChannelData from
 * its provider and passes it with the stored ThemeChannelTransformerModule to
 * provideRefreshUseCaseTransformer, and the returned set is null-checked before it is handed back.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class ThemeChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
  private final ThemeChannelTransformerModule module;

  /**
   * Holding a provider means the channel data is looked up on each get() call rather than fixed
   * when the factory is built.
   */
  private final Provider<ChannelData> channelDataProvider;

  public ThemeChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(
      ThemeChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get() {
    // Each call runs the whole chain again, from provider lookup through the module call to the
    // null check.
    return provideInstance(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(
      ThemeChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return proxyProvideRefreshUseCaseTransformer(module, channelDataProvider.get());
  }

  public static ThemeChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      ThemeChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return new ThemeChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideRefreshUseCaseTransformer(
      ThemeChannelTransformerModule instance, ChannelData channelData) {
    // checkNotNull turns a null result from the module into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(channelData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
