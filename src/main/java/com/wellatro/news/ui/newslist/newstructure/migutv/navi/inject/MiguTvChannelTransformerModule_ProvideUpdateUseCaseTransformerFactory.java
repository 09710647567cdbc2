/*
 * Dagger Factory for the update use case transformer set over UpdateResponse of Card, read from
 * MiguTvChannelTransformerModule.provideUpdateUseCaseTransformer. get, provideInstance and the
 * proxy method delegate in turn with nothing cached, so each get yields a new set holding one new
 * transformer.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class MiguTvChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final MiguTvChannelTransformerModule module;

  public MiguTvChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(
      MiguTvChannelTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
      MiguTvChannelTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  /**
   * Static creator taking the module instance whose provider method get will call.
   */
  public static MiguTvChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      MiguTvChannelTransformerModule module) {
    return new MiguTvChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
      MiguTvChannelTransformerModule instance) {
    // Throws NullPointerException with this message if the module returns null; the module method
    // shown always builds a new LinkedHashSet, so the check passes.
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
