/*
 * Dagger factory that asks the stored TalkFeedModule for a GenericCardRepositoryHelper each time
 * get() is called. Both get() and provideInstance() go through the proxy method, which throws a
 * NullPointerException with a fixed message if the module returns null.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TalkFeedModule_ProvideGenericRepositoryHelperFactory implements Factory<GenericCardRepositoryHelper> {
  private final TalkFeedModule module;

  public TalkFeedModule_ProvideGenericRepositoryHelperFactory(TalkFeedModule module) {
    this.module = module;
  }

  @Override
  public GenericCardRepositoryHelper get() {
    return provideInstance(module);
  }

  public static GenericCardRepositoryHelper provideInstance(TalkFeedModule module) {
    return proxyProvideGenericRepositoryHelper(module);
  }

  public static TalkFeedModule_ProvideGenericRepositoryHelperFactory create(TalkFeedModule module) {
    return new TalkFeedModule_ProvideGenericRepositoryHelperFactory(module);
  }

  public static GenericCardRepositoryHelper proxyProvideGenericRepositoryHelper(TalkFeedModule instance) {
    // The module method creates a new helper on each call. A single shared helper therefore
    // depends on the component's refresh scoping, not on this factory.
    return Preconditions.checkNotNull(instance.provideGenericRepositoryHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
