/*
 * Supplies the normal channel's offline data source to Dagger by calling the static
 * FmModule.provideNormalChannelOfflineDataSource() and rejecting a null result with a
 * NullPointerException.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FmModule_ProvideNormalChannelOfflineDataSourceFactory implements Factory<NormalChannelOfflineDataSource> {
  /**
   * The factory has no dependencies or state, so every create() call returns this one instance,
   * made when the class loads.
   */
  private static final FmModule_ProvideNormalChannelOfflineDataSourceFactory INSTANCE = new FmModule_ProvideNormalChannelOfflineDataSourceFactory();

  @Override
  public NormalChannelOfflineDataSource get() {
    // Nothing is cached here: each get() calls the module method again.
    return provideInstance();
  }

  public static NormalChannelOfflineDataSource provideInstance() {
    return proxyProvideNormalChannelOfflineDataSource();
  }

  public static FmModule_ProvideNormalChannelOfflineDataSourceFactory create() {
    return INSTANCE;
  }

  public static NormalChannelOfflineDataSource proxyProvideNormalChannelOfflineDataSource() {
    return Preconditions.checkNotNull(FmModule.provideNormalChannelOfflineDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
