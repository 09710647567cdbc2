/*
 * Dagger factory that returns the stock module's get-list transformer set by calling
 * provideGetListUseCaseTransformer on the module it was built with. A null result is turned into
 * an exception. It keeps no result itself, so any reuse once per scope must come from a wrapper
 * around this factory.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class StockChannelTransformerModule_ProvideGetListUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
  /**
   * The module instance passed in at creation. Each get() calls its provide method again.
   */
  private final StockChannelTransformerModule module;

  public StockChannelTransformerModule_ProvideGetListUseCaseTransformerFactory(StockChannelTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(StockChannelTransformerModule module) {
    return proxyProvideGetListUseCaseTransformer(module);
  }

  public static StockChannelTransformerModule_ProvideGetListUseCaseTransformerFactory create(StockChannelTransformerModule module) {
    return new StockChannelTransformerModule_ProvideGetListUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideGetListUseCaseTransformer(StockChannelTransformerModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideGetListUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
