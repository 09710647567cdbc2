/*
 * Dagger Factory that yields the card repository helper by calling
 * MiGuTvChannelModule.provideCardRepositoryHelper on the stored module. get, provideInstance and
 * the proxy method delegate down a chain that ends in that call.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MiGuTvChannelModule_ProvideCardRepositoryHelperFactory implements Factory<GenericCardRepositoryHelper> {
  private final MiGuTvChannelModule module;

  public MiGuTvChannelModule_ProvideCardRepositoryHelperFactory(MiGuTvChannelModule module) {
    this.module = module;
  }

  @Override
  public GenericCardRepositoryHelper get() {
    return provideInstance(module);
  }

  public static GenericCardRepositoryHelper provideInstance(MiGuTvChannelModule module) {
    return proxyProvideCardRepositoryHelper(module);
  }

  /**
   * Static creator used in place of the constructor; nothing is cached here, so each get calls the
   * module again.
   */
  public static MiGuTvChannelModule_ProvideCardRepositoryHelperFactory create(
      MiGuTvChannelModule module) {
    return new MiGuTvChannelModule_ProvideCardRepositoryHelperFactory(module);
  }

  public static GenericCardRepositoryHelper proxyProvideCardRepositoryHelper(
      MiGuTvChannelModule instance) {
    // Throws NullPointerException with this message if the module returns null, since the provider
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideCardRepositoryHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
