/*
 * Supplies the RefreshData binding by calling provideRefreshData on the KeywordChannelModule given
 * at construction. get, the static provideInstance and proxyProvideRefreshData form one chain, so
 * the value can also be built without a factory instance. Nothing is cached here: each get asks
 * the module again.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KeywordChannelModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final KeywordChannelModule module;

  public KeywordChannelModule_ProvideRefreshDataFactory(KeywordChannelModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module);
  }

  public static RefreshData provideInstance(KeywordChannelModule module) {
    return proxyProvideRefreshData(module);
  }

  public static KeywordChannelModule_ProvideRefreshDataFactory create(KeywordChannelModule module) {
    return new KeywordChannelModule_ProvideRefreshDataFactory(module);
  }

  public static RefreshData proxyProvideRefreshData(KeywordChannelModule instance) {
    // A null from provideRefreshData fails here with a NullPointerException carrying this message,
    // because that provider method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
