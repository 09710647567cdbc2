package com.wellatro.news.lockscreen.feed.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider that hands the module's provideContext() value to the graph on every get().
 */
public final class LockScreenFeedModule_ProvideContextFactory implements Factory<Context> {
  private final LockScreenFeedModule module;

  public LockScreenFeedModule_ProvideContextFactory(LockScreenFeedModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(LockScreenFeedModule module) {
    return proxyProvideContext(module);
  }

  public static LockScreenFeedModule_ProvideContextFactory create(LockScreenFeedModule module) {
    return new LockScreenFeedModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(LockScreenFeedModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
