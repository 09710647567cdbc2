/*
 * Supplies the normal channel's remote data source to Dagger through the static
 * FmModule.provideNormalChannelRemoteDataSource(), throwing NullPointerException with a fixed
 * message if that returns null.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FmModule_ProvideNormalChannelRemoteDataSourceFactory implements Factory<NormalChannelRemoteDataSource> {
  /**
   * Stateless, so a single instance made when the class loads serves every create() caller.
   */
  private static final FmModule_ProvideNormalChannelRemoteDataSourceFactory INSTANCE = new FmModule_ProvideNormalChannelRemoteDataSourceFactory();

  @Override
  public NormalChannelRemoteDataSource get() {
    // Each get() invokes the module method anew, so whether callers share one data source is
    // decided by the module or the component, not here.
    return provideInstance();
  }

  public static NormalChannelRemoteDataSource provideInstance() {
    return proxyProvideNormalChannelRemoteDataSource();
  }

  public static FmModule_ProvideNormalChannelRemoteDataSourceFactory create() {
    return INSTANCE;
  }

  public static NormalChannelRemoteDataSource proxyProvideNormalChannelRemoteDataSource() {
    return Preconditions.checkNotNull(FmModule.provideNormalChannelRemoteDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
