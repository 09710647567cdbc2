package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XimaModule_ProvideContextFactory implements Factory<Context> {
  private final XimaModule module;

  public XimaModule_ProvideContextFactory(XimaModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(XimaModule module) {
    return proxyProvideContext(module);
  }

  public static XimaModule_ProvideContextFactory create(XimaModule module) {
    return new XimaModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(XimaModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
