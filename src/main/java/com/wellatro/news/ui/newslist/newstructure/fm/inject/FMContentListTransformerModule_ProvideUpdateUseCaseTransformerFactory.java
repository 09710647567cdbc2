/*
 * Dagger factory exposing FMContentListTransformerModule.provideUpdateUseCaseTransformer as a
 * Provider of the set of UpdateResponse<Card> transformers. get forwards to provideInstance and
 * then to proxyProvideUpdateUseCaseTransformer, which calls the module. No set is kept here, so
 * every get builds a new set of new transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class FMContentListTransformerModule_ProvideUpdateUseCaseTransformerFactory implements
    Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final FMContentListTransformerModule module;

  public FMContentListTransformerModule_ProvideUpdateUseCaseTransformerFactory(
      FMContentListTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
      FMContentListTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  public static FMContentListTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      FMContentListTransformerModule module) {
    return new FMContentListTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
      FMContentListTransformerModule instance) {
    // A null from the module becomes a NullPointerException carrying this message instead of a
    // missing set further on.
    return Preconditions.checkNotNull(
        instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
