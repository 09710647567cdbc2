/*
 * Dagger Factory for the get-list transformer set. get() resolves ChannelData from its provider
 * and passes it, together with the held module instance, to
 * NormalChannelTransformerModule.provideGetListUseCaseTransformer. A null set is rejected; nothing
 * is cached here.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class NormalChannelTransformerModule_ProvideGetListUseCaseTransformerFactory
    implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
  /**
   * A module instance is kept because the provides method is an instance method, unlike the static
   * repository provider in CommonNormalModule.
   */
  private final NormalChannelTransformerModule module;

  private final Provider<ChannelData> dataProvider;

  public NormalChannelTransformerModule_ProvideGetListUseCaseTransformerFactory(
      NormalChannelTransformerModule module, Provider<ChannelData> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get() {
    return provideInstance(module, dataProvider);
  }

  /**
   * Resolves ChannelData once per call, then delegates to the proxy.
   */
  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(
      NormalChannelTransformerModule module, Provider<ChannelData> dataProvider) {
    return proxyProvideGetListUseCaseTransformer(module, dataProvider.get());
  }

  /**
   * Returns a new factory on every call; the module and provider are only stored.
   */
  public static NormalChannelTransformerModule_ProvideGetListUseCaseTransformerFactory create(
      NormalChannelTransformerModule module, Provider<ChannelData> dataProvider) {
    return new NormalChannelTransformerModule_ProvideGetListUseCaseTransformerFactory(
        module, dataProvider);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>>
      proxyProvideGetListUseCaseTransformer(
          NormalChannelTransformerModule instance, ChannelData data) {
    // Throws a NullPointerException with this message if the module returns null, because the
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.provideGetListUseCaseTransformer(data),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
