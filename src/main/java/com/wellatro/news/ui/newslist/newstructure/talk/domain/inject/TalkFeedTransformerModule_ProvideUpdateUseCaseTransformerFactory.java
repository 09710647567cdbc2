/*
 * Dagger factory for the update transformer set, typed as transformers of UpdateResponse<Card>
 * rather than TalkFeedResponse. The call passes from get through provideInstance and the proxy
 * method down to provideUpdateUseCaseTransformer on the held module. This class keeps no result,
 * so each get builds a new set.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class TalkFeedTransformerModule_ProvideUpdateUseCaseTransformerFactory
    implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  /**
   * The module instance whose provider method every get calls.
   */
  private final TalkFeedTransformerModule module;

  public TalkFeedTransformerModule_ProvideUpdateUseCaseTransformerFactory(
      TalkFeedTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
      TalkFeedTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  public static TalkFeedTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
      TalkFeedTransformerModule module) {
    return new TalkFeedTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
      TalkFeedTransformerModule instance) {
    // Throws with this message if the module returns null, because the binding is not marked
    // @Nullable.
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
