/*
 * A factory for the update transformer set of UpdateResponse<Card>, the same element type that
 * PushHistoryUpdateUseCase receives through setTransformers. get passes through provideInstance
 * and proxyProvideUpdateUseCaseTransformer to the module method, which returns
 * RemoveInvalidCardTransformer then ProcessCardListTransformer. A null result is rejected before
 * it is returned.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class PushHistoryTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final PushHistoryTransformerModule module;

  public PushHistoryTransformerModule_ProvideUpdateUseCaseTransformerFactory(PushHistoryTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    // Each get ends in a fresh set from the module, so sharing one set across callers relies on
    // the component's scope.
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(PushHistoryTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  public static PushHistoryTransformerModule_ProvideUpdateUseCaseTransformerFactory create(PushHistoryTransformerModule module) {
    return new PushHistoryTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(PushHistoryTransformerModule instance) {
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
