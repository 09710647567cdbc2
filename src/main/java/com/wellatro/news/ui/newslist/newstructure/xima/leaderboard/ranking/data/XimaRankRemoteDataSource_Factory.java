/*
 * Supplies XimaRankRemoteDataSource instances for injection, where get, provideInstance and
 * newXimaRankRemoteDataSource each build a new one with the no-argument constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.data;

import dagger.internal.Factory;

public final class XimaRankRemoteDataSource_Factory implements Factory<XimaRankRemoteDataSource> {
  /**
   * One shared factory object, handed out by create, which holds no state of its own.
   */
  private static final XimaRankRemoteDataSource_Factory INSTANCE =
      new XimaRankRemoteDataSource_Factory();

  @Override
  public XimaRankRemoteDataSource get() {
    return provideInstance();
  }

  public static XimaRankRemoteDataSource provideInstance() {
    return new XimaRankRemoteDataSource();
  }

  public static XimaRankRemoteDataSource_Factory create() {
    return INSTANCE;
  }

  public static XimaRankRemoteDataSource newXimaRankRemoteDataSource() {
    return new XimaRankRemoteDataSource();
  }
}
