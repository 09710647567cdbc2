/*
 * Exposes the utk string held by MyFollowedItemModule as a Provider; every get() reads it through
 * proxyProvideUtk(), which rejects a null utk with a NullPointerException instead of passing it on
 * to the list presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyFollowedItemModule_ProvideUtkFactory implements Factory<String> {
  private final MyFollowedItemModule module;

  public MyFollowedItemModule_ProvideUtkFactory(MyFollowedItemModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(MyFollowedItemModule module) {
    return proxyProvideUtk(module);
  }

  public static MyFollowedItemModule_ProvideUtkFactory create(MyFollowedItemModule module) {
    return new MyFollowedItemModule_ProvideUtkFactory(module);
  }

  /**
   * Null is rejected here even though the module constructor accepts it, so the failure shows up
   * at first injection rather than at construction.
   */
  public static String proxyProvideUtk(MyFollowedItemModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUtk(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
