/*
 * A factory for the refresh transformer set of RefreshResponse<Card>. Calls pass from get to
 * provideInstance to proxyProvideRefreshUseCaseTransformer, and that last method calls
 * PushHistoryTransformerModule.provideRefreshUseCaseTransformer. The module is held from
 * construction, and static create returns a new factory around it.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class PushHistoryTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
  private final PushHistoryTransformerModule module;

  public PushHistoryTransformerModule_ProvideRefreshUseCaseTransformerFactory(PushHistoryTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideInstance(PushHistoryTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  public static PushHistoryTransformerModule_ProvideRefreshUseCaseTransformerFactory create(PushHistoryTransformerModule module) {
    return new PushHistoryTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> proxyProvideRefreshUseCaseTransformer(PushHistoryTransformerModule instance) {
    // The set checked here is the only one of the four that holds four transformers, the tips pair
    // included. The null check stops a null set at this point with a NullPointerException rather
    // than passing it on.
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
