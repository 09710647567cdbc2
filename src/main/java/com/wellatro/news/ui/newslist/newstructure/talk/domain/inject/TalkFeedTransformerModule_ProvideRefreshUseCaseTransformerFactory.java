/*
 * Dagger factory that returns the refresh transformer set by calling
 * provideRefreshUseCaseTransformer on the module instance it holds. The call passes from get
 * through provideInstance and then the proxy method, without caching, so each get builds a new
 * set.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class TalkFeedTransformerModule_ProvideRefreshUseCaseTransformerFactory
    implements Factory<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>> {
  /**
   * Set once in the constructor; every get delegates to this module.
   */
  private final TalkFeedTransformerModule module;

  public TalkFeedTransformerModule_ProvideRefreshUseCaseTransformerFactory(
      TalkFeedTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> provideInstance(
      TalkFeedTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  /**
   * Only wraps the module; no set is built until get is called.
   */
  public static TalkFeedTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
      TalkFeedTransformerModule module) {
    return new TalkFeedTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  public static Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>> proxyProvideRefreshUseCaseTransformer(
      TalkFeedTransformerModule instance) {
    // A null return from the module fails here with this message, since the binding is not
    // declared @Nullable.
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
