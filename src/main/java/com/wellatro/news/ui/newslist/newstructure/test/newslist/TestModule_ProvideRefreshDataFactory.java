/*
 * Supplies RefreshData to Dagger by calling TestModule.provideRefreshData, which returns
 * RefreshData.fromTestData(); only the module is needed.
 */
package com.wellatro.news.ui.newslist.newstructure.test.newslist;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestModule_ProvideRefreshDataFactory implements Factory<RefreshData> {
  private final TestModule module;

  public TestModule_ProvideRefreshDataFactory(TestModule module) {
    this.module = module;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module);
  }

  public static RefreshData provideInstance(TestModule module) {
    return proxyProvideRefreshData(module);
  }

  public static TestModule_ProvideRefreshDataFactory create(TestModule module) {
    return new TestModule_ProvideRefreshDataFactory(module);
  }

  public static RefreshData proxyProvideRefreshData(TestModule instance) {
    // A null RefreshData fails here with a NullPointerException carrying this message rather than
    // reaching the injection site.
    return Preconditions.checkNotNull(instance.provideRefreshData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
