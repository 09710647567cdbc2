/*
 * Dagger factory for the stock channel's read-cache transformer set. It calls
 * provideReadCacheUseCaseTransformer on the stored module, which returns an empty LinkedHashSet,
 * and checks the result for null. It needs no other dependency and caches nothing, so reuse within
 * @RefreshScope depends on how the component holds this factory.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class StockChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> {
  /**
   * The module instance given at creation. get() and the static helpers call its method each time.
   */
  private final StockChannelTransformerModule module;

  public StockChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory(StockChannelTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideInstance(StockChannelTransformerModule module) {
    return proxyProvideReadCacheUseCaseTransformer(module);
  }

  public static StockChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory create(StockChannelTransformerModule module) {
    return new StockChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> proxyProvideReadCacheUseCaseTransformer(StockChannelTransformerModule instance) {
    // A null set would throw a NullPointerException with this message rather than reach the
    // read-cache use case.
    return Preconditions.checkNotNull(instance.provideReadCacheUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
