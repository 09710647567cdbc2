/*
 * Turns the module's refresh provider into a Factory for the BProfileResponse transformer set. A
 * call to get goes through provideInstance and then proxyProvideRefreshUseCaseTransformer, which
 * calls the module method and fails on null. The only state is the module reference, and there is
 * no memoization here, so each get call builds a new LinkedHashSet.
 */
package com.wellatro.news.profile.business.inject;

import com.wellatro.news.profile.business.domain.BProfileResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class BProfileListTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<BProfileResponse, BProfileResponse>>> {
  private final BProfileListTransformerModule module;

  public BProfileListTransformerModule_ProvideRefreshUseCaseTransformerFactory(BProfileListTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<BProfileResponse, BProfileResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<BProfileResponse, BProfileResponse>> provideInstance(BProfileListTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  /**
   * Returns a new factory bound to the given module, the same as calling the constructor directly.
   */
  public static BProfileListTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      BProfileListTransformerModule module) {
    return new BProfileListTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<BProfileResponse, BProfileResponse>> proxyProvideRefreshUseCaseTransformer(
      BProfileListTransformerModule instance) {
    // A null return from provideRefreshUseCaseTransformer becomes a NullPointerException carrying
    // this message instead of passing on a null set.
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
