/*
 * Provides the @UpdateUseCaseTransformers set of Card update-response transformers from the held
 * LockScreenFeedTransformerModule. get delegates to provideInstance, which delegates to
 * proxyProvideUpdateUseCaseTransformer, where the module is finally called. create wraps the given
 * module in a new factory on every call.
 */
package com.wellatro.news.lockscreen.feed.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class LockScreenFeedTransformerModule_ProvideUpdateUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
  private final LockScreenFeedTransformerModule module;

  public LockScreenFeedTransformerModule_ProvideUpdateUseCaseTransformerFactory(LockScreenFeedTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(LockScreenFeedTransformerModule module) {
    return proxyProvideUpdateUseCaseTransformer(module);
  }

  public static LockScreenFeedTransformerModule_ProvideUpdateUseCaseTransformerFactory create(LockScreenFeedTransformerModule module) {
    return new LockScreenFeedTransformerModule_ProvideUpdateUseCaseTransformerFactory(module);
  }

  /**
   * Throws NullPointerException with the message if the module returns null. The module's empty
   * LinkedHashSet passes unchanged.
   */
  public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(LockScreenFeedTransformerModule instance) {
    return Preconditions.checkNotNull(instance.provideUpdateUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
