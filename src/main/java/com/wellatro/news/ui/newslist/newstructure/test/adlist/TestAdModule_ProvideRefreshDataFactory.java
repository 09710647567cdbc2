/*
 * Supplies RefreshData for the test ad page by calling TestAdModule.provideRefreshData through a
 * proxy that turns a null result into a NullPointerException.
 */
package com.wellatro.news.ui.newslist.newstructure.test.adlist;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestAdModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final TestAdModule module;

  public TestAdModule_ProvideRefreshDataFactory(TestAdModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    // Nothing is cached here. Each call goes through the module to RefreshData.fromAdTestData
    // again.
    return provideInstance(module);
  }

  public static RefreshData provideInstance(TestAdModule module) {
    return proxyProvideRefreshData(module);
  }

  public static TestAdModule_ProvideRefreshDataFactory create(TestAdModule module) {
    return new TestAdModule_ProvideRefreshDataFactory(module);
  }

  public static RefreshData proxyProvideRefreshData(TestAdModule instance) {
    return Preconditions.checkNotNull(instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
