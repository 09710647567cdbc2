/*
 * Dagger Factory for the refresh use case transformer set, read from
 * MiguTvChannelTransformerModule.provideRefreshUseCaseTransformer. get, provideInstance and the
 * proxy method pass straight through to that call, and nothing is cached here, so every get builds
 * a new set holding a new transformer.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject;

import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class MiguTvChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>>> {
  private final MiguTvChannelTransformerModule module;

  public MiguTvChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(
      MiguTvChannelTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> provideInstance(
      MiguTvChannelTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  /**
   * Static creator taking the module instance whose provider method get will call.
   */
  public static MiguTvChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      MiguTvChannelTransformerModule module) {
    return new MiguTvChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> proxyProvideRefreshUseCaseTransformer(
      MiguTvChannelTransformerModule instance) {
    // Throws NullPointerException with this message if the module hands back null; the module
    // method shown always returns a new LinkedHashSet, so the check passes.
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
