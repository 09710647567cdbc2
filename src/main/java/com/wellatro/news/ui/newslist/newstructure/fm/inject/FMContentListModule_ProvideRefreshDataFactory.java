/*
 * Dagger factory exposing FMContentListModule.provideRefreshData as a Provider. get forwards
 * through provideInstance to proxyProvideRefreshData, and because nothing is stored here each get
 * calls the module again.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FMContentListModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final FMContentListModule module;

  public FMContentListModule_ProvideRefreshDataFactory(FMContentListModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module);
  }

  public static RefreshData provideInstance(FMContentListModule module) {
    return proxyProvideRefreshData(module);
  }

  public static FMContentListModule_ProvideRefreshDataFactory create(FMContentListModule module) {
    return new FMContentListModule_ProvideRefreshDataFactory(module);
  }

  public static RefreshData proxyProvideRefreshData(FMContentListModule instance) {
    // A null RefreshData from the module throws NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(
        instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
