package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestOppoModule_ProvideContextFactory implements Factory<Context> {
  private final TestOppoModule module;

  public TestOppoModule_ProvideContextFactory(TestOppoModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(TestOppoModule module) {
    return proxyProvideContext(module);
  }

  public static TestOppoModule_ProvideContextFactory create(TestOppoModule module) {
    return new TestOppoModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(TestOppoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
