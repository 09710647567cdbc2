package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiguFullProgramModule_ProvideContextFactory implements Factory<Context> {
  private final MiguFullProgramModule module;

  public MiguFullProgramModule_ProvideContextFactory(MiguFullProgramModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(MiguFullProgramModule module) {
    return proxyProvideContext(module);
  }

  public static MiguFullProgramModule_ProvideContextFactory create(MiguFullProgramModule module) {
    return new MiguFullProgramModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(MiguFullProgramModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
