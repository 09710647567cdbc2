/*
 * Supplies XimaHistoryPresenter instances for Dagger, each built from one
 * XimaHistoryRefreshPresenter taken from the provider at call time. create wraps the provider, and
 * newXimaHistoryPresenter builds from a refresh presenter already in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaHistoryPresenter_Factory implements Factory<XimaHistoryPresenter> {
  private final Provider<XimaHistoryRefreshPresenter> refreshPresenterProvider;

  public XimaHistoryPresenter_Factory(Provider<XimaHistoryRefreshPresenter> refreshPresenterProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public XimaHistoryPresenter get() {
    return provideInstance(refreshPresenterProvider);
  }

  public static XimaHistoryPresenter provideInstance(Provider<XimaHistoryRefreshPresenter> refreshPresenterProvider) {
    // Building the presenter also registers it as the given refresh presenter's fetch listener,
    // because its constructor does that.
    return new XimaHistoryPresenter(refreshPresenterProvider.get());
  }

  public static XimaHistoryPresenter_Factory create(Provider<XimaHistoryRefreshPresenter> refreshPresenterProvider) {
    return new XimaHistoryPresenter_Factory(refreshPresenterProvider);
  }

  public static XimaHistoryPresenter newXimaHistoryPresenter(
      XimaHistoryRefreshPresenter refreshPresenter) {
    return new XimaHistoryPresenter(refreshPresenter);
  }
}
