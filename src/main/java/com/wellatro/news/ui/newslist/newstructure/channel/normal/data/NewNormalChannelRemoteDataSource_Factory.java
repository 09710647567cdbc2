/*
 * Dagger factory for NewNormalChannelRemoteDataSource: get, provideInstance and the static builder
 * each construct a new instance, and create always returns the single shared factory held in
 * INSTANCE.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import dagger.internal.Factory;

public final class NewNormalChannelRemoteDataSource_Factory implements Factory<NewNormalChannelRemoteDataSource> {
  private static final NewNormalChannelRemoteDataSource_Factory INSTANCE = new NewNormalChannelRemoteDataSource_Factory();

  @Override
  public NewNormalChannelRemoteDataSource get() {
    return provideInstance();
  }

  public static NewNormalChannelRemoteDataSource provideInstance() {
    return new NewNormalChannelRemoteDataSource();
  }

  public static NewNormalChannelRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static NewNormalChannelRemoteDataSource newNewNormalChannelRemoteDataSource() {
    return new NewNormalChannelRemoteDataSource();
  }
}
