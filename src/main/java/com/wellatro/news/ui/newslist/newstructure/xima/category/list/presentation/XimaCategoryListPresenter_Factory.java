/*
 * Dagger factory that builds XimaCategoryListPresenter from a refresh presenter provider and a
 * String category id provider; get() resolves both and constructs a new presenter on each call.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaCategoryListPresenter_Factory implements Factory<XimaCategoryListPresenter> {
  private final Provider<XimaCategoryListRefreshPresenter> refreshPresenterProvider;

  /**
   * Supplies the plain String category id that the presenter builds its request from.
   */
  private final Provider<String> categoryIdProvider;

  public XimaCategoryListPresenter_Factory(
      Provider<XimaCategoryListRefreshPresenter> refreshPresenterProvider,
      Provider<String> categoryIdProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.categoryIdProvider = categoryIdProvider;
  }

  @Override
  public XimaCategoryListPresenter get() {
    return provideInstance(refreshPresenterProvider, categoryIdProvider);
  }

  public static XimaCategoryListPresenter provideInstance(
      Provider<XimaCategoryListRefreshPresenter> refreshPresenterProvider,
      Provider<String> categoryIdProvider) {
    return new XimaCategoryListPresenter(refreshPresenterProvider.get(), categoryIdProvider.get());
  }

  public static XimaCategoryListPresenter_Factory create(
      Provider<XimaCategoryListRefreshPresenter> refreshPresenterProvider,
      Provider<String> categoryIdProvider) {
    return new XimaCategoryListPresenter_Factory(refreshPresenterProvider, categoryIdProvider);
  }

  /**
   * Static path for callers that already hold a resolved refresh presenter and category id,
   * skipping the providers.
   */
  public static XimaCategoryListPresenter newXimaCategoryListPresenter(
      XimaCategoryListRefreshPresenter refreshPresenter, String categoryId) {
    return new XimaCategoryListPresenter(refreshPresenter, categoryId);
  }
}
