/*
 * A factory that yields the RefreshData from PushHistoryModule.provideRefreshData. get calls
 * provideInstance, which calls the proxy, which calls the module method and checks its result.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushHistoryModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final PushHistoryModule module;

  public PushHistoryModule_ProvideRefreshDataFactory(PushHistoryModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module);
  }

  public static RefreshData provideInstance(PushHistoryModule module) {
    return proxyProvideRefreshData(module);
  }

  public static PushHistoryModule_ProvideRefreshDataFactory create(PushHistoryModule module) {
    return new PushHistoryModule_ProvideRefreshDataFactory(module);
  }

  public static RefreshData proxyProvideRefreshData(PushHistoryModule instance) {
    // A null from the module method raises a NullPointerException with this message instead of
    // letting null spread into the graph. Each call asks the module anew, so any reuse comes from
    // the component's scope.
    return Preconditions.checkNotNull(instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
