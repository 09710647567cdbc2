/*
 * Supplies RefreshData by calling the held PushNewsListModule's provideRefreshData on every get(),
 * with no caching at this level. The get, provideInstance and static proxy methods form one chain,
 * and the proxy rejects a null result.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushNewsListModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final PushNewsListModule module;

  public PushNewsListModule_ProvideRefreshDataFactory(PushNewsListModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module);
  }

  public static RefreshData provideInstance(PushNewsListModule module) {
    return proxyProvideRefreshData(module);
  }

  public static PushNewsListModule_ProvideRefreshDataFactory create(PushNewsListModule module) {
    return new PushNewsListModule_ProvideRefreshDataFactory(module);
  }

  public static RefreshData proxyProvideRefreshData(PushNewsListModule instance) {
    // A null from the module becomes a NullPointerException carrying this message, not a null
    // RefreshData handed onward.
    return Preconditions.checkNotNull(instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
