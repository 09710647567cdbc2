/*
 * Supplies the theme channel's get-list transformer set. get() reads the current ChannelData from
 * its provider and hands it, together with the stored ThemeChannelTransformerModule, to
 * provideGetListUseCaseTransformer, then null-checks the result before returning it.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class ThemeChannelTransformerModule_ProvideGetListUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
  private final ThemeChannelTransformerModule module;

  /**
   * ChannelData is fetched through this provider on every get() rather than at construction, so
   * each call sees whatever channel data the provider yields at that moment.
   */
  private final Provider<ChannelData> channelDataProvider;

  public ThemeChannelTransformerModule_ProvideGetListUseCaseTransformerFactory(
      ThemeChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get() {
    // Each call builds the set again through the module; the factory keeps no result between
    // calls.
    return provideInstance(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(
      ThemeChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return proxyProvideGetListUseCaseTransformer(module, channelDataProvider.get());
  }

  public static ThemeChannelTransformerModule_ProvideGetListUseCaseTransformerFactory create(
      ThemeChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return new ThemeChannelTransformerModule_ProvideGetListUseCaseTransformerFactory(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideGetListUseCaseTransformer(
      ThemeChannelTransformerModule instance, ChannelData channelData) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null.
    return Preconditions.checkNotNull(instance.provideGetListUseCaseTransformer(channelData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
