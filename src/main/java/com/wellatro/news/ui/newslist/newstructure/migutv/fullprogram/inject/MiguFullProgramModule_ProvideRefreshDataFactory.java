/*
 * Dagger factory for the screen's RefreshData. Each get() walks the static chain down to the
 * module's provideRefreshData, which builds a new empty RefreshData from the module's unique id.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiguFullProgramModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final MiguFullProgramModule module;

  public MiguFullProgramModule_ProvideRefreshDataFactory(MiguFullProgramModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module);
  }

  public static RefreshData provideInstance(MiguFullProgramModule module) {
    return proxyProvideRefreshData(module);
  }

  public static MiguFullProgramModule_ProvideRefreshDataFactory create(MiguFullProgramModule module) {
    return new MiguFullProgramModule_ProvideRefreshDataFactory(module);
  }

  /**
   * If RefreshData.emptyData ever returned null, this check would throw a NullPointerException
   * with the given message.
   */
  public static RefreshData proxyProvideRefreshData(MiguFullProgramModule instance) {
    return Preconditions.checkNotNull(instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
