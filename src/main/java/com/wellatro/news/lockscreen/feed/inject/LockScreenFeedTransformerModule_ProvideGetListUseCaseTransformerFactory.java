/*
 * Provides the @GetListUseCaseTransformers set by asking the held LockScreenFeedTransformerModule
 * for it. get, provideInstance and proxyProvideGetListUseCaseTransformer form a chain that ends in
 * the module call, and create builds a new factory around the given module each time.
 */
package com.wellatro.news.lockscreen.feed.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class LockScreenFeedTransformerModule_ProvideGetListUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
  private final LockScreenFeedTransformerModule module;

  public LockScreenFeedTransformerModule_ProvideGetListUseCaseTransformerFactory(LockScreenFeedTransformerModule module) {
    this.module = module;
  }

  @Override
  public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get() {
    return provideInstance(module);
  }

  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(LockScreenFeedTransformerModule module) {
    return proxyProvideGetListUseCaseTransformer(module);
  }

  public static LockScreenFeedTransformerModule_ProvideGetListUseCaseTransformerFactory create(LockScreenFeedTransformerModule module) {
    return new LockScreenFeedTransformerModule_ProvideGetListUseCaseTransformerFactory(module);
  }

  /**
   * Only null is rejected, with a NullPointerException carrying the message. The empty set the
   * module returns passes this check.
   */
  public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideGetListUseCaseTransformer(LockScreenFeedTransformerModule instance) {
    return Preconditions.checkNotNull(instance.provideGetListUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
