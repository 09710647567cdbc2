/*
 * Turns the vine module's load-more provider into a Factory for the RefreshResponse<Card>
 * transformer set. A call to get passes through provideInstance to
 * proxyProvideLoadMoreUseCaseTransformer, which calls the module and rejects a null result. The
 * factory keeps only the module reference and no cached set, so each get call asks the module for
 * a new one.
 */
package com.wellatro.news.profile.business.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class BProfileVineTransformerModule_ProvideLoadMoreUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
  private final BProfileVineTransformerModule module;

  public BProfileVineTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(
      BProfileVineTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideInstance(
      BProfileVineTransformerModule module) {
    return proxyProvideLoadMoreUseCaseTransformer(module);
  }

  /**
   * Does the same as the constructor: it returns a factory bound to the given module.
   */
  public static BProfileVineTransformerModule_ProvideLoadMoreUseCaseTransformerFactory create(
      BProfileVineTransformerModule module) {
    return new BProfileVineTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> proxyProvideLoadMoreUseCaseTransformer(
      BProfileVineTransformerModule instance) {
    // Throws a NullPointerException with this message if the module returns null, instead of
    // handing a null set to the load-more use case.
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
