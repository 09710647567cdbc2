/*
 * A factory for the load-more transformer set. get delegates to provideInstance, which delegates
 * to proxyProvideLoadMoreUseCaseTransformer, which calls
 * PushHistoryTransformerModule.provideLoadMoreUseCaseTransformer and rejects null. The static
 * create and proxy methods let a component build this factory or reach the module method without
 * holding a Factory instance.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class PushHistoryTransformerModule_ProvideLoadMoreUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
  private final PushHistoryTransformerModule module;

  public PushHistoryTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(PushHistoryTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
    // No caching happens here: each get reaches the module method, which builds a new
    // LinkedHashSet. Reuse under @RefreshScope depends on the component that wraps this factory.
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideInstance(PushHistoryTransformerModule module) {
    return proxyProvideLoadMoreUseCaseTransformer(module);
  }

  public static PushHistoryTransformerModule_ProvideLoadMoreUseCaseTransformerFactory create(PushHistoryTransformerModule module) {
    return new PushHistoryTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> proxyProvideLoadMoreUseCaseTransformer(PushHistoryTransformerModule instance) {
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
