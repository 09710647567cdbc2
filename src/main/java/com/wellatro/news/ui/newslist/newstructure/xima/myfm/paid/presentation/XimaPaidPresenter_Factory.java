/*
 * Supplies XimaPaidPresenter for Dagger from a XimaPaidRefreshPresenter provider. get and
 * provideInstance read the provider once per call and build a new presenter. create wraps the
 * provider, and newXimaPaidPresenter takes a refresh presenter the caller already has. Each new
 * presenter registers itself as that refresh presenter's listener.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaPaidPresenter_Factory implements Factory<XimaPaidPresenter> {
  private final Provider<XimaPaidRefreshPresenter> refreshPresenterProvider;

  public XimaPaidPresenter_Factory(Provider<XimaPaidRefreshPresenter> refreshPresenterProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public XimaPaidPresenter get() {
    return provideInstance(refreshPresenterProvider);
  }

  public static XimaPaidPresenter provideInstance(
      Provider<XimaPaidRefreshPresenter> refreshPresenterProvider) {
    return new XimaPaidPresenter(refreshPresenterProvider.get());
  }

  public static XimaPaidPresenter_Factory create(
      Provider<XimaPaidRefreshPresenter> refreshPresenterProvider) {
    return new XimaPaidPresenter_Factory(refreshPresenterProvider);
  }

  public static XimaPaidPresenter newXimaPaidPresenter(XimaPaidRefreshPresenter refreshPresenter) {
    return new XimaPaidPresenter(refreshPresenter);
  }
}
