/*
 * Dagger factory exposing FMContentListTransformerModule.provideRefreshUseCaseTransformer as a
 * Provider of the refresh transformer set, the one with both tips transformers. get forwards to
 * provideInstance and then to proxyProvideRefreshUseCaseTransformer, which calls the module. No
 * set is kept here, so each get yields a new LinkedHashSet with new transformer instances.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class FMContentListTransformerModule_ProvideRefreshUseCaseTransformerFactory implements
    Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
  private final FMContentListTransformerModule module;

  public FMContentListTransformerModule_ProvideRefreshUseCaseTransformerFactory(
      FMContentListTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideInstance(
      FMContentListTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  public static FMContentListTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      FMContentListTransformerModule module) {
    return new FMContentListTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> proxyProvideRefreshUseCaseTransformer(
      FMContentListTransformerModule instance) {
    // A null from the module becomes a NullPointerException with this message, so a missing set
    // fails at the point of injection.
    return Preconditions.checkNotNull(
        instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
