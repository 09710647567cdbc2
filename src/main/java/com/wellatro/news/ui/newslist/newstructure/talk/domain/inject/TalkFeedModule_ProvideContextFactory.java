package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TalkFeedModule_ProvideContextFactory implements Factory<Context> {
  private final TalkFeedModule module;

  public TalkFeedModule_ProvideContextFactory(TalkFeedModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(TalkFeedModule module) {
    return proxyProvideContext(module);
  }

  public static TalkFeedModule_ProvideContextFactory create(TalkFeedModule module) {
    return new TalkFeedModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(TalkFeedModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
