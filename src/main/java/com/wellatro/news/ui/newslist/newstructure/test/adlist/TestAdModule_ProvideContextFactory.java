package com.wellatro.news.ui.newslist.newstructure.test.adlist;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestAdModule_ProvideContextFactory implements Factory<Context> {
  private final TestAdModule module;

  public TestAdModule_ProvideContextFactory(TestAdModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(TestAdModule module) {
    return proxyProvideContext(module);
  }

  public static TestAdModule_ProvideContextFactory create(TestAdModule module) {
    return new TestAdModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(TestAdModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
