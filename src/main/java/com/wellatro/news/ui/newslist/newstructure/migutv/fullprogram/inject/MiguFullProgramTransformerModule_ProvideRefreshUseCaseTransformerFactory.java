/*
 * Dagger factory for the refresh transformer set, reached through get(), then provideInstance,
 * then proxyProvideRefreshUseCaseTransformer, which calls the module's provider method. With the
 * module shown, each call yields a new two-element set: first the exception-tips transformer, then
 * the invalid-card remover. Nothing is cached in this class.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject;

import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class MiguFullProgramTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>> {
  private final MiguFullProgramTransformerModule module;

  public MiguFullProgramTransformerModule_ProvideRefreshUseCaseTransformerFactory(
      MiguFullProgramTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>> provideInstance(
      MiguFullProgramTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  public static MiguFullProgramTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      MiguFullProgramTransformerModule module) {
    return new MiguFullProgramTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  /**
   * Wraps the module call in a non-null check, so a null set fails here with a
   * NullPointerException rather than inside the use case that receives it.
   */
  public static Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>> proxyProvideRefreshUseCaseTransformer(
      MiguFullProgramTransformerModule instance) {
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
