/*
 * Exposes the module's document id as a Provider; get, provideInstance and proxyProvideDocId all
 * end in one call to provideDocId wrapped in a null check.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XimaDetailShowsModule_ProvideDocIdFactory implements Factory<String> {
  private final XimaDetailShowsModule module;

  public XimaDetailShowsModule_ProvideDocIdFactory(XimaDetailShowsModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(XimaDetailShowsModule module) {
    return proxyProvideDocId(module);
  }

  public static XimaDetailShowsModule_ProvideDocIdFactory create(XimaDetailShowsModule module) {
    return new XimaDetailShowsModule_ProvideDocIdFactory(module);
  }

  /**
   * Throws NullPointerException with the message below when the module's id is null, so a missing
   * id surfaces when get is called, not at construction.
   */
  public static String proxyProvideDocId(XimaDetailShowsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDocId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
