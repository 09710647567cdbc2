/*
 * Dagger factory for NormalChannelRemoteDataSource: every get, provideInstance or static builder
 * call constructs a new instance, and create returns the single shared INSTANCE.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import dagger.internal.Factory;

public final class NormalChannelRemoteDataSource_Factory implements Factory<NormalChannelRemoteDataSource> {
  private static final NormalChannelRemoteDataSource_Factory INSTANCE = new NormalChannelRemoteDataSource_Factory();

  @Override
  public NormalChannelRemoteDataSource get() {
    return provideInstance();
  }

  public static NormalChannelRemoteDataSource provideInstance() {
    return new NormalChannelRemoteDataSource();
  }

  public static NormalChannelRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static NormalChannelRemoteDataSource newNormalChannelRemoteDataSource() {
    return new NormalChannelRemoteDataSource();
  }
}
