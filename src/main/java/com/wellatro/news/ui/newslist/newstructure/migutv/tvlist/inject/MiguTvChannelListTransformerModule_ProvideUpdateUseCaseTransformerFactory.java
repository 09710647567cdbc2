/*
 * Dagger factory for the @UpdateUseCaseTransformers set of UpdateResponse<Card> transformers, the
 * type the use-case factory's transformer provider expects. get delegates to provideInstance and
 * then proxyProvideUpdateUseCaseTransformer, which calls the module method and rejects null. The
 * module returns a new empty LinkedHashSet on each call, so setTransformers on the update use case
 * receives an empty set.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class MiguTvChannelListTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final MiguTvChannelListTransformerModule module;

  public MiguTvChannelListTransformerModule_ProvideUpdateUseCaseTransformerFactory(MiguTvChannelListTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
      MiguTvChannelListTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  public static MiguTvChannelListTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      MiguTvChannelListTransformerModule module) {
    return new MiguTvChannelListTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
      MiguTvChannelListTransformerModule instance) {
    // A null result from the module fails here with this message; an empty set passes through
    // unchanged.
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
