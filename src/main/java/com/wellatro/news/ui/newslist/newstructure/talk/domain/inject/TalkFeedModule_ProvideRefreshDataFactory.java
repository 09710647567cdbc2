/*
 * Dagger factory that obtains RefreshData from the stored TalkFeedModule on each get(). The call
 * goes through provideInstance to the proxy, which rejects a null result.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TalkFeedModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final TalkFeedModule module;

  public TalkFeedModule_ProvideRefreshDataFactory(TalkFeedModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module);
  }

  public static RefreshData provideInstance(TalkFeedModule module) {
    return proxyProvideRefreshData(module);
  }

  public static TalkFeedModule_ProvideRefreshDataFactory create(TalkFeedModule module) {
    return new TalkFeedModule_ProvideRefreshDataFactory(module);
  }

  public static RefreshData proxyProvideRefreshData(TalkFeedModule instance) {
    // A null result from fromTalkFeed raises a NullPointerException here, because the provider
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
