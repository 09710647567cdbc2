/*
 * Dagger factory for the KuaiShou refresh transformer set, which the module builds from the normal
 * refresh set plus the KuaiShou filter and upload-video card transformers. get forwards the module
 * and ChannelData provider to provideInstance, which resolves ChannelData and calls the proxy. The
 * proxy invokes the module method and throws NullPointerException with the message shown if the
 * result is null. Nothing is stored, so repeated get calls each resolve ChannelData and rebuild
 * the set.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class KuaiShouChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
  private final KuaiShouChannelTransformerModule module;

  private final Provider<ChannelData> channelDataProvider;

  public KuaiShouChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(
      KuaiShouChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get() {
    return provideInstance(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(
      KuaiShouChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return proxyProvideRefreshUseCaseTransformer(module, channelDataProvider.get());
  }

  /**
   * Only stores its arguments; the provider is not asked for ChannelData here.
   */
  public static KuaiShouChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      KuaiShouChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return new KuaiShouChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(module, channelDataProvider);
  }

  /**
   * Used when a ChannelData is already at hand instead of a provider.
   */
  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideRefreshUseCaseTransformer(
      KuaiShouChannelTransformerModule instance, ChannelData channelData) {
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(channelData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
