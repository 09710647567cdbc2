/*
 * Dagger factory that builds XimaRankPresenter from providers of the refresh presenter, the rank
 * list id and the kind. get and provideInstance read each provider once per call and pass the
 * values to the constructor in that order. create wraps the providers, and newXimaRankPresenter
 * builds a presenter from plain values.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 排行榜-单个榜单
 **/

public final class XimaRankPresenter_Factory implements Factory<XimaRankPresenter> {
  private final Provider<XimaRankRefreshPresenter> refreshPresenterProvider;

  private final Provider<Integer> idProvider;

  private final Provider<String> kindProvider;

  public XimaRankPresenter_Factory(
      Provider<XimaRankRefreshPresenter> refreshPresenterProvider,
      Provider<Integer> idProvider,
      Provider<String> kindProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.idProvider = idProvider;
    this.kindProvider = kindProvider;
  }

  @Override
  public XimaRankPresenter get() {
    return provideInstance(refreshPresenterProvider, idProvider, kindProvider);
  }

  public static XimaRankPresenter provideInstance(
      Provider<XimaRankRefreshPresenter> refreshPresenterProvider,
      Provider<Integer> idProvider,
      Provider<String> kindProvider) {
    // The Integer from idProvider is unboxed to the constructor's int, so a null from that
    // provider would throw here.
    return new XimaRankPresenter(refreshPresenterProvider.get(), idProvider.get(), kindProvider.get());
  }

  public static XimaRankPresenter_Factory create(
      Provider<XimaRankRefreshPresenter> refreshPresenterProvider,
      Provider<Integer> idProvider,
      Provider<String> kindProvider) {
    return new XimaRankPresenter_Factory(refreshPresenterProvider, idProvider, kindProvider);
  }

  public static XimaRankPresenter newXimaRankPresenter(
      XimaRankRefreshPresenter refreshPresenter, int id, String kind) {
    return new XimaRankPresenter(refreshPresenter, id, kind);
  }
}
