/*
 * Gives Dagger the GenericCardRepositoryHelper from NewsCollectionModule. get() calls
 * provideInstance, which calls the static proxy; the proxy invokes the module method and rejects a
 * null result.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsCollectionModule_ProvideGenericRepositoryHelperFactory implements Factory<GenericCardRepositoryHelper> {
  /**
   * Only the module is stored; each get() calls the module again, and the module creates a new
   * helper each time.
   */
  private final NewsCollectionModule module;

  public NewsCollectionModule_ProvideGenericRepositoryHelperFactory(NewsCollectionModule module) {
    this.module = module;
  }

  @Override
  public GenericCardRepositoryHelper get() {
    return provideInstance(module);
  }

  public static GenericCardRepositoryHelper provideInstance(NewsCollectionModule module) {
    return proxyProvideGenericRepositoryHelper(module);
  }

  public static NewsCollectionModule_ProvideGenericRepositoryHelperFactory create(NewsCollectionModule module) {
    return new NewsCollectionModule_ProvideGenericRepositoryHelperFactory(module);
  }

  public static GenericCardRepositoryHelper proxyProvideGenericRepositoryHelper(NewsCollectionModule instance) {
    // Throws with this message if the module returns null; the shown module always returns a new
    // helper.
    return Preconditions.checkNotNull(instance.provideGenericRepositoryHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
