/*
 * Factory for the refresh transformer set. get goes through provideInstance to
 * proxyProvideRefreshUseCaseTransformer, which asks the stored FMStationTransformerModule for its
 * set. A null result becomes a NullPointerException with the given message.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class FMStationTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
  private final FMStationTransformerModule module;

  public FMStationTransformerModule_ProvideRefreshUseCaseTransformerFactory(FMStationTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
    return provideInstance(module);
  }

  /**
   * Static entry usable without a factory instance; each call builds a new set holding new tips
   * and cleaning transformers, since the module allocates them afresh.
   */
  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideInstance(FMStationTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  /**
   * Only stores the module; the set is built when get is called.
   */
  public static FMStationTransformerModule_ProvideRefreshUseCaseTransformerFactory create(FMStationTransformerModule module) {
    return new FMStationTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> proxyProvideRefreshUseCaseTransformer(FMStationTransformerModule instance) {
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
