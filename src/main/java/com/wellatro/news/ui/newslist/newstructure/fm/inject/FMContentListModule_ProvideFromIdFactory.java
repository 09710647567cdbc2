/*
 * Dagger factory exposing FMContentListModule.provideFromId as a String Provider by forwarding get
 * through provideInstance to proxyProvideFromId.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FMContentListModule_ProvideFromIdFactory implements Factory<String> {
  private final FMContentListModule module;

  public FMContentListModule_ProvideFromIdFactory(FMContentListModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(FMContentListModule module) {
    return proxyProvideFromId(module);
  }

  public static FMContentListModule_ProvideFromIdFactory create(FMContentListModule module) {
    return new FMContentListModule_ProvideFromIdFactory(module);
  }

  public static String proxyProvideFromId(FMContentListModule instance) {
    // A null fromId given to the module's constructor is not caught there; it surfaces here as a
    // NullPointerException when the String is first requested.
    return Preconditions.checkNotNull(
        instance.provideFromId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
