/*
 * Hands out the load-more transformer set by calling UGCTransformerModule every time get runs. The
 * factory keeps only the module reference and caches nothing, so scoping elsewhere decides whether
 * one set is shared. create builds the factory, while provideInstance and the proxy method let
 * callers reach the module without one.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class UGCTransformerModule_ProvideLoadMoreUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
  private final UGCTransformerModule module;

  public UGCTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(UGCTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideInstance(
      UGCTransformerModule module) {
    return proxyProvideLoadMoreUseCaseTransformer(module);
  }

  public static UGCTransformerModule_ProvideLoadMoreUseCaseTransformerFactory create(
      UGCTransformerModule module) {
    return new UGCTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> proxyProvideLoadMoreUseCaseTransformer(
      UGCTransformerModule instance) {
    // A null set from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
