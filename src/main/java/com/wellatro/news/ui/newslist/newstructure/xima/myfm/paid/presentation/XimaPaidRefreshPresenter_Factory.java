/*
 * Supplies XimaPaidRefreshPresenter for Dagger from a XimaPaidRefreshUseCase provider. get and
 * provideInstance read the provider once per call and build a new presenter each time. create
 * wraps the provider, and newXimaPaidRefreshPresenter builds from a use case the caller already
 * holds. The constructor's parameter is marked NonNull, so the provider should not yield null.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.domain.XimaPaidRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaPaidRefreshPresenter_Factory implements Factory<XimaPaidRefreshPresenter> {
  private final Provider<XimaPaidRefreshUseCase> refreshUseCaseProvider;

  public XimaPaidRefreshPresenter_Factory(
      Provider<XimaPaidRefreshUseCase> refreshUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
  }

  @Override
  public XimaPaidRefreshPresenter get() {
    return provideInstance(refreshUseCaseProvider);
  }

  public static XimaPaidRefreshPresenter provideInstance(
      Provider<XimaPaidRefreshUseCase> refreshUseCaseProvider) {
    return new XimaPaidRefreshPresenter(refreshUseCaseProvider.get());
  }

  public static XimaPaidRefreshPresenter_Factory create(
      Provider<XimaPaidRefreshUseCase> refreshUseCaseProvider) {
    return new XimaPaidRefreshPresenter_Factory(refreshUseCaseProvider);
  }

  public static XimaPaidRefreshPresenter newXimaPaidRefreshPresenter(
      XimaPaidRefreshUseCase refreshUseCase) {
    return new XimaPaidRefreshPresenter(refreshUseCase);
  }
}
