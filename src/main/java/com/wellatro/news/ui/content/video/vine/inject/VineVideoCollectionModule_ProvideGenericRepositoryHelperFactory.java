/*
 * Supplies a GenericCardRepositoryHelper by calling
 * VineVideoCollectionModule.provideGenericRepositoryHelper. Because that method takes no
 * arguments, the factory needs no providers. It goes from get() through provideInstance to a
 * null-checking proxy.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VineVideoCollectionModule_ProvideGenericRepositoryHelperFactory implements Factory<GenericCardRepositoryHelper> {
  private final VineVideoCollectionModule module;

  public VineVideoCollectionModule_ProvideGenericRepositoryHelperFactory(
      VineVideoCollectionModule module) {
    this.module = module;
  }

  @Override
  public GenericCardRepositoryHelper get() {
    return provideInstance(module);
  }

  /**
   * No dependencies are resolved here; the call goes straight to the proxy.
   */
  public static GenericCardRepositoryHelper provideInstance(VineVideoCollectionModule module) {
    return proxyProvideGenericRepositoryHelper(module);
  }

  public static VineVideoCollectionModule_ProvideGenericRepositoryHelperFactory create(
      VineVideoCollectionModule module) {
    return new VineVideoCollectionModule_ProvideGenericRepositoryHelperFactory(module);
  }

  public static GenericCardRepositoryHelper proxyProvideGenericRepositoryHelper(
      VineVideoCollectionModule instance) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideGenericRepositoryHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
