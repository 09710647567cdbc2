/*
 * Creates a GenericCardRepositoryHelper through the module on each get. It needs only the module
 * and no other provider. The factory holds no instance, so each call yields the new helper that
 * provideGenericRepositoryHelper builds. Preconditions.checkNotNull rejects a null return with a
 * NullPointerException.
 */
package com.wellatro.news.profile.business.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BProfileDataModule_ProvideGenericRepositoryHelperFactory
    implements Factory<GenericCardRepositoryHelper> {
  private final BProfileDataModule module;

  public BProfileDataModule_ProvideGenericRepositoryHelperFactory(BProfileDataModule module) {
    this.module = module;
  }

  @Override
  public GenericCardRepositoryHelper get() {
    return provideInstance(module);
  }

  public static GenericCardRepositoryHelper provideInstance(BProfileDataModule module) {
    return proxyProvideGenericRepositoryHelper(module);
  }

  public static BProfileDataModule_ProvideGenericRepositoryHelperFactory create(
      BProfileDataModule module) {
    return new BProfileDataModule_ProvideGenericRepositoryHelperFactory(module);
  }

  public static GenericCardRepositoryHelper proxyProvideGenericRepositoryHelper(
      BProfileDataModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGenericRepositoryHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
