/*
 * Factory for the update transformer set, the only set that includes
 * RemoveNotBookedFMCardTransformer. get goes through provideInstance to
 * proxyProvideUpdateUseCaseTransformer, which asks the stored module for its set and throws
 * NullPointerException on null.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class FMStationTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final FMStationTransformerModule module;

  public FMStationTransformerModule_ProvideUpdateUseCaseTransformerFactory(FMStationTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  /**
   * Static entry usable without a factory instance; each call builds a new set with new
   * transformer instances, since the module allocates them on every call.
   */
  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(FMStationTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  /**
   * Only stores the module; the set is built when get is called.
   */
  public static FMStationTransformerModule_ProvideUpdateUseCaseTransformerFactory create(FMStationTransformerModule module) {
    return new FMStationTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(FMStationTransformerModule instance) {
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
