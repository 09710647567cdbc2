package com.wellatro.news.ui.newslist.newstructure.pushhistory.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushHistoryModule_ProvideContextFactory implements Factory<Context> {
  private final PushHistoryModule module;

  public PushHistoryModule_ProvideContextFactory(PushHistoryModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(PushHistoryModule module) {
    return proxyProvideContext(module);
  }

  public static PushHistoryModule_ProvideContextFactory create(PushHistoryModule module) {
    return new PushHistoryModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(PushHistoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
