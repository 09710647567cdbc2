/*
 * Factory for the module's RefreshData. get() reaches the module through provideInstance and
 * proxyProvideRefreshData and keeps no result, so each call runs provideRefreshData again.
 */
package com.wellatro.news.ui.newslist.newstructure.channel;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final ChannelModule module;

  public ChannelModule_ProvideRefreshDataFactory(ChannelModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module);
  }

  public static RefreshData provideInstance(ChannelModule module) {
    return proxyProvideRefreshData(module);
  }

  public static ChannelModule_ProvideRefreshDataFactory create(ChannelModule module) {
    return new ChannelModule_ProvideRefreshDataFactory(module);
  }

  public static RefreshData proxyProvideRefreshData(ChannelModule instance) {
    // Throws NullPointerException if the module returns null, since this binding is not marked
    // Nullable.
    return Preconditions.checkNotNull(
        instance.provideRefreshData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
