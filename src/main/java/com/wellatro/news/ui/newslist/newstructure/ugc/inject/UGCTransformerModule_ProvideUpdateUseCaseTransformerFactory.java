/*
 * Provides the update transformer set by calling UGCTransformerModule on every get. It holds
 * nothing but the module, so no set is remembered between calls, and sharing depends on scoping
 * elsewhere. The static create, provideInstance and proxy methods give the same access with or
 * without a factory object.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class UGCTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final UGCTransformerModule module;

  public UGCTransformerModule_ProvideUpdateUseCaseTransformerFactory(UGCTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
      UGCTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  public static UGCTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      UGCTransformerModule module) {
    return new UGCTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
      UGCTransformerModule instance) {
    // A null return from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
