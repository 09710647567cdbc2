/*
 * Turns the vine module's update provider into a Factory for the UpdateResponse<Card> transformer
 * set. A call to get delegates to provideInstance, which calls
 * proxyProvideUpdateUseCaseTransformer; that method calls the module and rejects a null return.
 * The factory stores only the module, and nothing is memoized, so each get call yields a fresh
 * set.
 */
package com.wellatro.news.profile.business.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class BProfileVineTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final BProfileVineTransformerModule module;

  public BProfileVineTransformerModule_ProvideUpdateUseCaseTransformerFactory(
      BProfileVineTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
      BProfileVineTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  /**
   * Does the same as calling the constructor with this module.
   */
  public static BProfileVineTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      BProfileVineTransformerModule module) {
    return new BProfileVineTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
      BProfileVineTransformerModule instance) {
    // A null set from the module becomes a NullPointerException with this message at this point.
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
