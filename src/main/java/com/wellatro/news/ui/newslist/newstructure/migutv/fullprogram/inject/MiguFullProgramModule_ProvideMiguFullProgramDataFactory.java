/*
 * Dagger factory for the program data stored in a MiguFullProgramModule. get() goes through
 * provideInstance to proxyProvideMiguFullProgramData, which calls the module's provider method.
 * Only the module reference is kept, so the value is read from the module on each call.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject;

import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.MiguFullProgramData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiguFullProgramModule_ProvideMiguFullProgramDataFactory implements Factory<MiguFullProgramData> {
  private final MiguFullProgramModule module;

  public MiguFullProgramModule_ProvideMiguFullProgramDataFactory(MiguFullProgramModule module) {
    this.module = module;
  }

  @Override
  public MiguFullProgramData get() {
    return provideInstance(module);
  }

  public static MiguFullProgramData provideInstance(MiguFullProgramModule module) {
    return proxyProvideMiguFullProgramData(module);
  }

  public static MiguFullProgramModule_ProvideMiguFullProgramDataFactory create(
      MiguFullProgramModule module) {
    return new MiguFullProgramModule_ProvideMiguFullProgramDataFactory(module);
  }

  /**
   * A null from the module stops here with a NullPointerException instead of reaching a consumer.
   */
  public static MiguFullProgramData proxyProvideMiguFullProgramData(MiguFullProgramModule instance) {
    return Preconditions.checkNotNull(instance.provideMiguFullProgramData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
