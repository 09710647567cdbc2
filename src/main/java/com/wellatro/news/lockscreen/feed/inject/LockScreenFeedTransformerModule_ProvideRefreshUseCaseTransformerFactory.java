/*
 * Provides the @RefreshUseCaseTransformers set from the held LockScreenFeedTransformerModule.
 * Requests go from get through provideInstance to proxyProvideRefreshUseCaseTransformer, which
 * calls the module. create wraps the given module in a new factory on every call.
 */
package com.wellatro.news.lockscreen.feed.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class LockScreenFeedTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
  private final LockScreenFeedTransformerModule module;

  public LockScreenFeedTransformerModule_ProvideRefreshUseCaseTransformerFactory(LockScreenFeedTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(LockScreenFeedTransformerModule module) {
    return proxyProvideRefreshUseCaseTransformer(module);
  }

  public static LockScreenFeedTransformerModule_ProvideRefreshUseCaseTransformerFactory create(LockScreenFeedTransformerModule module) {
    return new LockScreenFeedTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
  }

  /**
   * Each call runs the module method again and so builds a new set. Reuse of one set comes from
   * the component's scope, not from this factory.
   */
  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideRefreshUseCaseTransformer(LockScreenFeedTransformerModule instance) {
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
