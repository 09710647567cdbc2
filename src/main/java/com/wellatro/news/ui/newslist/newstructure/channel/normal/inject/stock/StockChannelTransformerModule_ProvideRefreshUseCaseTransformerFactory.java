/*
 * Dagger factory for the stock channel's refresh transformer set. On each get() it resolves
 * ChannelData, then calls provideRefreshUseCaseTransformer on the stored module, which builds the
 * exception-tips and success-tips transformers in that order. A null result is rejected. The
 * factory stores nothing, so a once-per-scope set relies on the component wrapping it for
 * @RefreshScope.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class StockChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
  private final StockChannelTransformerModule module;

  /**
   * Read again on every call, so the sourceType baked into the success transformer comes from the
   * ChannelData current when the set is built.
   */
  private final Provider<ChannelData> channelDataProvider;

  public StockChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(StockChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    this.module = module;
    this.channelDataProvider = channelDataProvider;
  }

  @Override
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get() {
    return provideInstance(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(StockChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    // ChannelData is resolved before the module runs, so a failure in that binding surfaces here
    // before any set is built.
    return proxyProvideRefreshUseCaseTransformer(module, channelDataProvider.get());
  }

  public static StockChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory create(StockChannelTransformerModule module, Provider<ChannelData> channelDataProvider) {
    return new StockChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(module, channelDataProvider);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideRefreshUseCaseTransformer(StockChannelTransformerModule instance, ChannelData channelData) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(channelData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
