/*
 * Builds the page presenter for Dagger. get and provideInstance take one refresh presenter from
 * the provider on each call and pass it to the constructor. The constructor then registers the new
 * page presenter as that refresh presenter's listener. newXimaCategoryAllPresenter does the same
 * thing with a refresh presenter the caller supplies.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaCategoryAllPresenter_Factory implements Factory<XimaCategoryAllPresenter> {
  private final Provider<XimaCategoryAllRefreshPresenter> refreshPresenterProvider;

  public XimaCategoryAllPresenter_Factory(
      Provider<XimaCategoryAllRefreshPresenter> refreshPresenterProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public XimaCategoryAllPresenter get() {
    return provideInstance(refreshPresenterProvider);
  }

  public static XimaCategoryAllPresenter provideInstance(
      Provider<XimaCategoryAllRefreshPresenter> refreshPresenterProvider) {
    // If the provider hands back a scoped refresh presenter, a second page presenter built here
    // would register itself as its listener, replacing the first.
    return new XimaCategoryAllPresenter(refreshPresenterProvider.get());
  }

  public static XimaCategoryAllPresenter_Factory create(
      Provider<XimaCategoryAllRefreshPresenter> refreshPresenterProvider) {
    return new XimaCategoryAllPresenter_Factory(refreshPresenterProvider);
  }

  public static XimaCategoryAllPresenter newXimaCategoryAllPresenter(
      XimaCategoryAllRefreshPresenter refreshPresenter) {
    return new XimaCategoryAllPresenter(refreshPresenter);
  }
}
