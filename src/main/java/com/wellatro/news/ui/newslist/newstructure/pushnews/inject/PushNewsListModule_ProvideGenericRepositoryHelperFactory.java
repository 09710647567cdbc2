/*
 * Lets Dagger obtain the generic card repository helper from a given PushNewsListModule. get() and
 * provideInstance() both route to the proxy method, which calls the module and checks the result.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushNewsListModule_ProvideGenericRepositoryHelperFactory implements Factory<GenericCardRepositoryHelper> {
  private final PushNewsListModule module;

  /**
   * Keeps the module it is given, so every get() asks that same module object.
   */
  public PushNewsListModule_ProvideGenericRepositoryHelperFactory(PushNewsListModule module) {  
    this.module = module;
  }

  @Override
  public GenericCardRepositoryHelper get() {
    return provideInstance(module);
  }

  public static GenericCardRepositoryHelper provideInstance(PushNewsListModule module) {
    return proxyProvideGenericRepositoryHelper(module);
  }

  public static PushNewsListModule_ProvideGenericRepositoryHelperFactory create(PushNewsListModule module) {
    return new PushNewsListModule_ProvideGenericRepositoryHelperFactory(module);
  }

  public static GenericCardRepositoryHelper proxyProvideGenericRepositoryHelper(PushNewsListModule instance) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on to the repository.
    return Preconditions.checkNotNull(instance.provideGenericRepositoryHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
