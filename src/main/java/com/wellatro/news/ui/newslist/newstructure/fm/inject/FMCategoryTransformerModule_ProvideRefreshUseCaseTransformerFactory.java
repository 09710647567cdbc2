/*
 * Dagger factory that exposes FMCategoryTransformerModule.provideRefreshUseCaseTransformer as a
 * Provider of the refresh transformer set. get forwards to provideInstance, which forwards to
 * proxyProvideRefreshUseCaseTransformer, which calls the module and checks the result. Nothing is
 * cached here, so every get builds a new LinkedHashSet with new transformer instances, and the
 * qualifier sits on the module method, not on this class.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class FMCategoryTransformerModule_ProvideRefreshUseCaseTransformerFactory implements
    Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
  private final FMCategoryTransformerModule module;

  public FMCategoryTransformerModule_ProvideRefreshUseCaseTransformerFactory(
      FMCategoryTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideInstance(
      FMCategoryTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  public static FMCategoryTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      FMCategoryTransformerModule module) {
    return new FMCategoryTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> proxyProvideRefreshUseCaseTransformer(
      FMCategoryTransformerModule instance) {
    // A null set from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
