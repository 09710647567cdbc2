/*
 * Supplies the stock channel's set of update-use-case transformers by delegating to
 * StockChannelTransformerModule; get() passes through provideInstance to the proxy method, which
 * calls provideUpdateUseCaseTransformer once and null-checks the result.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class StockChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  /**
   * Module instance kept for the factory's lifetime; every get() calls its provider method again,
   * so the factory itself caches no set.
   */
  private final StockChannelTransformerModule module;

  public StockChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(
      StockChannelTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
      StockChannelTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  public static StockChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      StockChannelTransformerModule module) {
    return new StockChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
      StockChannelTransformerModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so a caller of get() never receives a null set.
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
