/*
 * Adapts the module's provideGenericRepositoryHelper to a Factory. get goes through
 * provideInstance to proxyProvideGenericRepositoryHelper, which calls the module and throws
 * NullPointerException on a null result. No Providers are held because the helper has no
 * dependencies.
 */
package com.wellatro.news.ui.content.video.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoImmerseChannelModule_ProvideGenericRepositoryHelperFactory implements Factory<GenericCardRepositoryHelper> {
  private final VideoImmerseChannelModule module;

  public VideoImmerseChannelModule_ProvideGenericRepositoryHelperFactory(
      VideoImmerseChannelModule module) {
    this.module = module;
  }

  @Override
  public GenericCardRepositoryHelper get() {
    return provideInstance(module);
  }

  /**
   * Each call asks the module again, so a new helper is built per call unless the caller caches
   * the result.
   */
  public static GenericCardRepositoryHelper provideInstance(VideoImmerseChannelModule module) {
    return proxyProvideGenericRepositoryHelper(module);
  }

  public static VideoImmerseChannelModule_ProvideGenericRepositoryHelperFactory create(
      VideoImmerseChannelModule module) {
    return new VideoImmerseChannelModule_ProvideGenericRepositoryHelperFactory(module);
  }

  public static GenericCardRepositoryHelper proxyProvideGenericRepositoryHelper(
      VideoImmerseChannelModule instance) {
    return Preconditions.checkNotNull(instance.provideGenericRepositoryHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
