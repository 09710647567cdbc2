/*
 * Returns the refresh transformer set, with its invalid-card filter and its tips rewriter, by
 * asking UGCTransformerModule on each get. Only the module is stored, so each call reaches the
 * module's provider, which builds a new set. The static create, provideInstance and proxy methods
 * offer the same result with or without a factory instance.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class UGCTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
  private final UGCTransformerModule module;

  public UGCTransformerModule_ProvideRefreshUseCaseTransformerFactory(UGCTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideInstance(
      UGCTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  public static UGCTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      UGCTransformerModule module) {
    return new UGCTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> proxyProvideRefreshUseCaseTransformer(
      UGCTransformerModule instance) {
    // Null from the module stops here with a NullPointerException instead of reaching the use
    // case.
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
