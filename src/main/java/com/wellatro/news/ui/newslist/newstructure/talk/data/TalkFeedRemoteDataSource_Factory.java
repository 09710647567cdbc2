/*
 * Dagger factory for TalkFeedRemoteDataSource. create() always returns the one shared factory
 * instance, while get(), provideInstance() and newTalkFeedRemoteDataSource() each build a new data
 * source, because the constructor takes no arguments and this factory caches nothing.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.data;

import dagger.internal.Factory;

public final class TalkFeedRemoteDataSource_Factory implements Factory<TalkFeedRemoteDataSource> {
  @Override
  public TalkFeedRemoteDataSource get() {
    return provideInstance();
  }

  public static TalkFeedRemoteDataSource provideInstance() {
    return new TalkFeedRemoteDataSource();
  }

  public static TalkFeedRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static TalkFeedRemoteDataSource newTalkFeedRemoteDataSource() {
    return new TalkFeedRemoteDataSource();
  }

  private static final TalkFeedRemoteDataSource_Factory INSTANCE = new TalkFeedRemoteDataSource_Factory();
}
