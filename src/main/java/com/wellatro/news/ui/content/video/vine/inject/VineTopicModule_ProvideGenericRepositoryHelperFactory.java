/*
 * Supplies GenericCardRepositoryHelper by calling VineTopicModule.provideGenericRepositoryHelper,
 * which needs no other dependencies, so the factory holds only the module. Each get() calls that
 * method again, and a null result is rejected with a NullPointerException.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VineTopicModule_ProvideGenericRepositoryHelperFactory implements Factory<GenericCardRepositoryHelper> {
  private final VineTopicModule module;

  public VineTopicModule_ProvideGenericRepositoryHelperFactory(VineTopicModule module) {
    this.module = module;
  }

  @Override
  public GenericCardRepositoryHelper get() {
    return provideInstance(module);
  }

  public static GenericCardRepositoryHelper provideInstance(VineTopicModule module) {
    // With no providers to resolve, this goes straight to the null-checked module call.
    return proxyProvideGenericRepositoryHelper(module);
  }

  public static VineTopicModule_ProvideGenericRepositoryHelperFactory create(VineTopicModule module) {
    return new VineTopicModule_ProvideGenericRepositoryHelperFactory(module);
  }

  public static GenericCardRepositoryHelper proxyProvideGenericRepositoryHelper(
      VineTopicModule instance) {
    return Preconditions.checkNotNull(instance.provideGenericRepositoryHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
