/*
 * Adapts MyFollowedItemModule.provideCardRepositoryHelper() to a Provider. get() and
 * provideInstance() both route to the proxy method, which calls the module and throws
 * NullPointerException with a fixed message if the module returns null. create() only wraps the
 * module; the component wraps the result in DoubleCheck for caching.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyFollowedItemModule_ProvideCardRepositoryHelperFactory
    implements Factory<GenericCardRepositoryHelper> {
  private final MyFollowedItemModule module;

  public MyFollowedItemModule_ProvideCardRepositoryHelperFactory(MyFollowedItemModule module) {
    this.module = module;
  }

  @Override
  public GenericCardRepositoryHelper get() {
    return provideInstance(module);
  }

  public static GenericCardRepositoryHelper provideInstance(MyFollowedItemModule module) {
    return proxyProvideCardRepositoryHelper(module);
  }

  public static MyFollowedItemModule_ProvideCardRepositoryHelperFactory create(
      MyFollowedItemModule module) {
    return new MyFollowedItemModule_ProvideCardRepositoryHelperFactory(module);
  }

  /**
   * Each call invokes the module again, so without the component's DoubleCheck every get() would
   * yield a new helper.
   */
  public static GenericCardRepositoryHelper proxyProvideCardRepositoryHelper(
      MyFollowedItemModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCardRepositoryHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
