package com.wellatro.news.ui.newslist.newstructure.test.newslist;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestModule_ProvideContextFactory implements Factory<Context> {
  private final TestModule module;

  public TestModule_ProvideContextFactory(TestModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(TestModule module) {
    return proxyProvideContext(module);
  }

  public static TestModule_ProvideContextFactory create(TestModule module) {
    return new TestModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(TestModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
