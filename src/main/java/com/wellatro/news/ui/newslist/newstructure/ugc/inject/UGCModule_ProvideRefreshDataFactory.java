/*
 * Factory that asks a UGCModule for refresh data on every get call. get and provideInstance both
 * go through one static proxy, and nothing is cached.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UGCModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final UGCModule module;

  public UGCModule_ProvideRefreshDataFactory(UGCModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module);
  }

  public static RefreshData provideInstance(UGCModule module) {
    return proxyProvideRefreshData(module);
  }

  public static UGCModule_ProvideRefreshDataFactory create(UGCModule module) {
    return new UGCModule_ProvideRefreshDataFactory(module);
  }

  public static RefreshData proxyProvideRefreshData(UGCModule instance) {
    // Null from the module aborts with a NullPointerException and this message instead of reaching
    // an injection site.
    return Preconditions.checkNotNull(instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
