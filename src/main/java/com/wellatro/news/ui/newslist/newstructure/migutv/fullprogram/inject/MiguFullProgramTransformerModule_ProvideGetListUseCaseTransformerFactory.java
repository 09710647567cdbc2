/*
 * Dagger factory for the get-list transformer set. get() calls provideInstance, which calls
 * proxyProvideGetListUseCaseTransformer, which in turn calls the module's provider method. Nothing
 * is cached in this class, so each get() asks the module again, and with the module shown it
 * receives a new empty LinkedHashSet every time.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject;

import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class MiguFullProgramTransformerModule_ProvideGetListUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>> {
  private final MiguFullProgramTransformerModule module;

  public MiguFullProgramTransformerModule_ProvideGetListUseCaseTransformerFactory(
      MiguFullProgramTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>> provideInstance(
      MiguFullProgramTransformerModule module) {
    return proxyProvideGetListUseCaseTransformer(module);
  }

  public static MiguFullProgramTransformerModule_ProvideGetListUseCaseTransformerFactory create(
      MiguFullProgramTransformerModule module) {
    return new MiguFullProgramTransformerModule_ProvideGetListUseCaseTransformerFactory(module);
  }

  /**
   * An empty set passes this check; only a null return would throw the NullPointerException with
   * this message.
   */
  public static Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>> proxyProvideGetListUseCaseTransformer(
      MiguFullProgramTransformerModule instance) {
    return Preconditions.checkNotNull(instance.provideGetListUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
