/*
 * Hands out the set of ObservableTransformer over UpdateResponse<Card> that
 * MiguFullProgramTransformerModule builds. It calls the module afresh on every get and turns a
 * null result into an exception. get, provideInstance and the proxy method form one chain that
 * ends in the module call.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class MiguFullProgramTransformerModule_ProvideUpdateUseCaseTransformerFactory
    implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  /**
   * Module whose provideUpdateUseCaseTransformer supplies every set returned; it is only stored at
   * construction, not called.
   */
  private final MiguFullProgramTransformerModule module;

  public MiguFullProgramTransformerModule_ProvideUpdateUseCaseTransformerFactory(
      MiguFullProgramTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
      MiguFullProgramTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  public static MiguFullProgramTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      MiguFullProgramTransformerModule module) {
    return new MiguFullProgramTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
      MiguFullProgramTransformerModule instance) {
    // Preconditions.checkNotNull throws with this message if the module returns null, so callers
    // of get never receive a null set.
    return Preconditions.checkNotNull(
        instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
