/*
 * Supplies GenericCardRepositoryHelper through VideoImmerseModule.provideGenericRepositoryHelper.
 * It has no providers, so get(), provideInstance and the proxy only pass the module along. The
 * proxy turns a null result into a NullPointerException.
 */
package com.wellatro.news.ui.content.video.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoImmerseModule_ProvideGenericRepositoryHelperFactory implements Factory<GenericCardRepositoryHelper> {
  private final VideoImmerseModule module;
  public VideoImmerseModule_ProvideGenericRepositoryHelperFactory(VideoImmerseModule module) {
    this.module = module;
  }

  @Override
  public GenericCardRepositoryHelper get() {  
    return provideInstance(module);
  }

  public static GenericCardRepositoryHelper provideInstance(VideoImmerseModule module) {  
    return proxyProvideGenericRepositoryHelper(module);
  }

  public static VideoImmerseModule_ProvideGenericRepositoryHelperFactory create(VideoImmerseModule module) {  
    return new VideoImmerseModule_ProvideGenericRepositoryHelperFactory(module);
  }

  public static GenericCardRepositoryHelper proxyProvideGenericRepositoryHelper(VideoImmerseModule instance) {  
    return Preconditions.checkNotNull(instance.provideGenericRepositoryHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
