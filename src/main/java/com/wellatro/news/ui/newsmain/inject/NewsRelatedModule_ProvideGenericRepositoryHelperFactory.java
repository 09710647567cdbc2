/*
 * Supplies a GenericCardRepositoryHelper by calling the module's provider method and checking the
 * result for null. Each get call asks the module again, and nothing is kept between calls.
 */
package com.wellatro.news.ui.newsmain.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsRelatedModule_ProvideGenericRepositoryHelperFactory implements Factory<GenericCardRepositoryHelper> {
  private final NewsRelatedModule module;

  public NewsRelatedModule_ProvideGenericRepositoryHelperFactory(NewsRelatedModule module) {
    this.module = module;
  }

  @Override
  public GenericCardRepositoryHelper get() {
    return provideInstance(module);
  }

  public static GenericCardRepositoryHelper provideInstance(NewsRelatedModule module) {
    return proxyProvideGenericRepositoryHelper(module);
  }

  public static NewsRelatedModule_ProvideGenericRepositoryHelperFactory create(
      NewsRelatedModule module) {
    return new NewsRelatedModule_ProvideGenericRepositoryHelperFactory(module);
  }

  /**
   * The module builds a new helper each time, so this null check passes. get, provideInstance and
   * this method form a straight chain.
   */
  public static GenericCardRepositoryHelper proxyProvideGenericRepositoryHelper(
      NewsRelatedModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGenericRepositoryHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
