/*
 * Factory for the load-more transformer set. get goes through provideInstance to
 * proxyProvideLoadMoreUseCaseTransformer, which asks the stored FMStationTransformerModule for its
 * set. If the module returns null, it throws NullPointerException with the given message.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class FMStationTransformerModule_ProvideLoadMoreUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
  private final FMStationTransformerModule module;

  public FMStationTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(FMStationTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
    return provideInstance(module);
  }

  /**
   * Static entry usable without a factory instance; each call yields a new set of new transformer
   * objects, because provideLoadMoreUseCaseTransformer allocates them on every call.
   */
  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideInstance(FMStationTransformerModule module) {
    return proxyProvideLoadMoreUseCaseTransformer(module);
  }

  /**
   * Only stores the module; nothing is built until get is called.
   */
  public static FMStationTransformerModule_ProvideLoadMoreUseCaseTransformerFactory create(FMStationTransformerModule module) {
    return new FMStationTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> proxyProvideLoadMoreUseCaseTransformer(FMStationTransformerModule instance) {
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
