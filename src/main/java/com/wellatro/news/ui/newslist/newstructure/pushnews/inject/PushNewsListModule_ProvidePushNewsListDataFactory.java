/*
 * Supplies a PushNewsListData by calling the held PushNewsListModule's providePushNewsListData on
 * every get(), with no caching at this level. The get, provideInstance and static proxy methods
 * form one chain, so a caller holding only a module can get the same checked value without
 * building a factory.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.inject;

import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushNewsListModule_ProvidePushNewsListDataFactory implements Factory<PushNewsListData> {
  private final PushNewsListModule module;

  public PushNewsListModule_ProvidePushNewsListDataFactory(PushNewsListModule module) {
    this.module = module;
  }

  @Override
  public PushNewsListData get() {
    return provideInstance(module);
  }

  public static PushNewsListData provideInstance(PushNewsListModule module) {
    return proxyProvidePushNewsListData(module);
  }

  public static PushNewsListModule_ProvidePushNewsListDataFactory create(PushNewsListModule module) {
    return new PushNewsListModule_ProvidePushNewsListDataFactory(module);
  }

  public static PushNewsListData proxyProvidePushNewsListData(PushNewsListModule instance) {
    // Throws NullPointerException with this message if the module returns null, because the module
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.providePushNewsListData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
