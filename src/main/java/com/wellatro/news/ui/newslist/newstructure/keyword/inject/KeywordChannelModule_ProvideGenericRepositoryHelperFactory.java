/*
 * Adapts KeywordChannelModule.provideGenericRepositoryHelper to Dagger's Factory. Each get() calls
 * the module method again, which returns a new helper each time. Sharing one helper depends on the
 * DoubleCheck wrapper the component puts around this factory.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KeywordChannelModule_ProvideGenericRepositoryHelperFactory implements Factory<GenericCardRepositoryHelper> {
  private final KeywordChannelModule module;

  public KeywordChannelModule_ProvideGenericRepositoryHelperFactory(KeywordChannelModule module) {
    this.module = module;
  }

  @Override
  public GenericCardRepositoryHelper get() {
    return provideInstance(module);
  }

  public static GenericCardRepositoryHelper provideInstance(KeywordChannelModule module) {
    return proxyProvideGenericRepositoryHelper(module);
  }

  public static KeywordChannelModule_ProvideGenericRepositoryHelperFactory create(KeywordChannelModule module) {
    return new KeywordChannelModule_ProvideGenericRepositoryHelperFactory(module);
  }

  /**
   * A null return from the module throws NullPointerException with this message instead of letting
   * null into the graph.
   */
  public static GenericCardRepositoryHelper proxyProvideGenericRepositoryHelper(KeywordChannelModule instance) {
    return Preconditions.checkNotNull(instance.provideGenericRepositoryHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
