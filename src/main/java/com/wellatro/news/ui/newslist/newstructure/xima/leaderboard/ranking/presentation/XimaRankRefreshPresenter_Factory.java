/*
 * Dagger factory that builds XimaRankRefreshPresenter from providers of the refresh and load-more
 * use cases. get and provideInstance read each provider once per call, so each call makes a new
 * presenter with whatever instances the providers return. create wraps the providers, and
 * newXimaRankRefreshPresenter builds a presenter from use cases already in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation;

import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 排行榜-单个榜单
 **/

public final class XimaRankRefreshPresenter_Factory implements Factory<XimaRankRefreshPresenter> {
  private final Provider<XimaRankRefreshUseCase> refreshUseCaseProvider;

  private final Provider<XimaRankLoadMoreUseCase> loadMoreUseCaseProvider;

  public XimaRankRefreshPresenter_Factory(
      Provider<XimaRankRefreshUseCase> refreshUseCaseProvider,
      Provider<XimaRankLoadMoreUseCase> loadMoreUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
  }

  @Override
  public XimaRankRefreshPresenter get() {
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static XimaRankRefreshPresenter provideInstance(
      Provider<XimaRankRefreshUseCase> refreshUseCaseProvider,
      Provider<XimaRankLoadMoreUseCase> loadMoreUseCaseProvider) {
    // The refresh use case goes first and the load-more use case second, matching the constructor.
    // Both are marked @NonNull there, so the providers must not return null.
    return new XimaRankRefreshPresenter(refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
  }

  public static XimaRankRefreshPresenter_Factory create(
      Provider<XimaRankRefreshUseCase> refreshUseCaseProvider,
      Provider<XimaRankLoadMoreUseCase> loadMoreUseCaseProvider) {
    return new XimaRankRefreshPresenter_Factory(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static XimaRankRefreshPresenter newXimaRankRefreshPresenter(
      XimaRankRefreshUseCase refreshUseCase, XimaRankLoadMoreUseCase loadMoreUseCase) {
    return new XimaRankRefreshPresenter(refreshUseCase, loadMoreUseCase);
  }
}
