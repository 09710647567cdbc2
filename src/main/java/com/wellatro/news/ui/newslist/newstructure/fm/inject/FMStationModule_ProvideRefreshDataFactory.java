/*
 * Factory for the page's RefreshData: get delegates to provideInstance, then to
 * proxyProvideRefreshData, which calls provideRefreshData on the stored module and throws
 * NullPointerException on a null result.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FMStationModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final FMStationModule module;

  public FMStationModule_ProvideRefreshDataFactory(FMStationModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module);
  }

  public static RefreshData provideInstance(FMStationModule module) {
    return proxyProvideRefreshData(module);
  }

  public static FMStationModule_ProvideRefreshDataFactory create(FMStationModule module) {
    return new FMStationModule_ProvideRefreshDataFactory(module);
  }

  /**
   * The factory does not cache, so each call runs provideRefreshData again and builds a new
   * RefreshData.
   */
  public static RefreshData proxyProvideRefreshData(FMStationModule instance) {
    return Preconditions.checkNotNull(instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
