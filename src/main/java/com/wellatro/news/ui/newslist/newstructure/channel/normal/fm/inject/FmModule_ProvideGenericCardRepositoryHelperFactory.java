/*
 * Supplies GenericCardRepositoryHelper by calling FmModule's static provider method, and the
 * factory holds no state of its own.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FmModule_ProvideGenericCardRepositoryHelperFactory implements Factory<GenericCardRepositoryHelper> {
  /**
   * A single shared factory serves every create() call, since it keeps no state.
   */
  private static final FmModule_ProvideGenericCardRepositoryHelperFactory INSTANCE = new FmModule_ProvideGenericCardRepositoryHelperFactory();

  /**
   * Each get() builds a new helper; keeping one per component is left to the DoubleCheck wrapper.
   */
  @Override
  public GenericCardRepositoryHelper get() {
    return provideInstance();
  }

  public static GenericCardRepositoryHelper provideInstance() {
    return proxyProvideGenericCardRepositoryHelper();
  }

  public static FmModule_ProvideGenericCardRepositoryHelperFactory create() {
    return INSTANCE;
  }

  public static GenericCardRepositoryHelper proxyProvideGenericCardRepositoryHelper() {
    // A null result from FmModule throws NullPointerException with this message.
    return Preconditions.checkNotNull(FmModule.provideGenericCardRepositoryHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
