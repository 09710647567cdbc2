/*
 * Dagger factory that turns FMCategoryModule.provideRefreshData into a Provider. get,
 * provideInstance and proxyProvideRefreshData forward in that order to the module method, and this
 * class caches nothing, so each get reaches the module again.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FMCategoryModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final FMCategoryModule module;

  public FMCategoryModule_ProvideRefreshDataFactory(FMCategoryModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module);
  }

  public static RefreshData provideInstance(FMCategoryModule module) {
    return proxyProvideRefreshData(module);
  }

  public static FMCategoryModule_ProvideRefreshDataFactory create(FMCategoryModule module) {
    return new FMCategoryModule_ProvideRefreshDataFactory(module);
  }

  public static RefreshData proxyProvideRefreshData(FMCategoryModule instance) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
