/*
 * Returns the preset id held by NewsRelatedModule through the same get, provideInstance and proxy
 * chain as the other factories.
 */
package com.wellatro.news.ui.newsmain.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsRelatedModule_ProvidePresetIdFactory implements Factory<String> {
  private final NewsRelatedModule module;

  public NewsRelatedModule_ProvidePresetIdFactory(NewsRelatedModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(NewsRelatedModule module) {
    return proxyProvidePresetId(module);
  }

  public static NewsRelatedModule_ProvidePresetIdFactory create(NewsRelatedModule module) {
    return new NewsRelatedModule_ProvidePresetIdFactory(module);
  }

  public static String proxyProvidePresetId(NewsRelatedModule instance) {
    return Preconditions.checkNotNull(
        instance.providePresetId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
