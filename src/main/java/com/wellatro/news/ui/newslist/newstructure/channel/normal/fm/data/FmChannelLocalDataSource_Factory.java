/*
 * Dagger factory for the no-argument FmChannelLocalDataSource. create always returns the one
 * static INSTANCE, since it has no providers to hold, while get and newFmChannelLocalDataSource
 * construct a new data source on every call.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.data;

import dagger.internal.Factory;

public final class FmChannelLocalDataSource_Factory implements Factory<FmChannelLocalDataSource> {
  private static final FmChannelLocalDataSource_Factory INSTANCE = new FmChannelLocalDataSource_Factory();

  @Override
  public FmChannelLocalDataSource get() {
    return provideInstance();
  }

  public static FmChannelLocalDataSource provideInstance() {
    return new FmChannelLocalDataSource();
  }

  public static FmChannelLocalDataSource_Factory create() {
    return INSTANCE;
  }

  public static FmChannelLocalDataSource newFmChannelLocalDataSource() {
    return new FmChannelLocalDataSource();
  }
}
