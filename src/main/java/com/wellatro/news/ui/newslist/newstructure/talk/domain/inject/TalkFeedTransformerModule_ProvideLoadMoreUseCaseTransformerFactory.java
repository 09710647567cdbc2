/*
 * Dagger factory that returns the load-more transformer set by calling
 * provideLoadMoreUseCaseTransformer on the module instance it was created with. The call passes
 * from get through provideInstance and then the proxy method down to that module method. This
 * class caches nothing, so every get call builds a new set.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class TalkFeedTransformerModule_ProvideLoadMoreUseCaseTransformerFactory
    implements Factory<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>> {
  /**
   * The module is fixed at construction; every get reads from this instance.
   */
  private final TalkFeedTransformerModule module;

  public TalkFeedTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(
      TalkFeedTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> provideInstance(
      TalkFeedTransformerModule module) {
    return proxyProvideLoadMoreUseCaseTransformer(module);
  }

  public static TalkFeedTransformerModule_ProvideLoadMoreUseCaseTransformerFactory create(
      TalkFeedTransformerModule module) {
    return new TalkFeedTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> proxyProvideLoadMoreUseCaseTransformer(
      TalkFeedTransformerModule instance) {
    // checkNotNull throws with this message if the module returns null, because the provider
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
