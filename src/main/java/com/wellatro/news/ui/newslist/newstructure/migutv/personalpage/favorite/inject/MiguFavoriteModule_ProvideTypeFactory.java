/*
 * Provides the module's type string for injection. Each get() calls provideType() anew and throws
 * NullPointerException with an explanatory message when the type is null.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiguFavoriteModule_ProvideTypeFactory implements Factory<String> {
  private final MiguFavoriteModule module;

  public MiguFavoriteModule_ProvideTypeFactory(MiguFavoriteModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(MiguFavoriteModule module) {
    return proxyProvideType(module);
  }

  public static MiguFavoriteModule_ProvideTypeFactory create(MiguFavoriteModule module) {
    return new MiguFavoriteModule_ProvideTypeFactory(module);
  }

  public static String proxyProvideType(MiguFavoriteModule instance) {
    return Preconditions.checkNotNull(instance.provideType(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
