/*
 * Dagger factory for VerticalNavigationPresenter. It holds providers for the navigation data and
 * for the refresh presenter, and on every get() it takes one value from each and passes both to
 * the constructor. The static create method wraps the providers into a factory, while
 * newVerticalNavigationPresenter builds a presenter from ready-made arguments without any
 * provider.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerticalNavigationPresenter_Factory
    implements Factory<VerticalNavigationPresenter> {
  private final Provider<VerticalNavigationData> verticalNavigationDataProvider;

  private final Provider<VerticalNavigationRefreshPresenter> refreshPresenterProvider;

  public VerticalNavigationPresenter_Factory(
      Provider<VerticalNavigationData> verticalNavigationDataProvider,
      Provider<VerticalNavigationRefreshPresenter> refreshPresenterProvider) {
    this.verticalNavigationDataProvider = verticalNavigationDataProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public VerticalNavigationPresenter get() {
    return provideInstance(verticalNavigationDataProvider, refreshPresenterProvider);
  }

  public static VerticalNavigationPresenter provideInstance(
      Provider<VerticalNavigationData> verticalNavigationDataProvider,
      Provider<VerticalNavigationRefreshPresenter> refreshPresenterProvider) {
    // The navigation data is fetched first and the refresh presenter second, matching the order of
    // the constructor's parameters.
    return new VerticalNavigationPresenter(
        verticalNavigationDataProvider.get(), refreshPresenterProvider.get());
  }

  public static VerticalNavigationPresenter_Factory create(
      Provider<VerticalNavigationData> verticalNavigationDataProvider,
      Provider<VerticalNavigationRefreshPresenter> refreshPresenterProvider) {
    return new VerticalNavigationPresenter_Factory(
        verticalNavigationDataProvider, refreshPresenterProvider);
  }

  public static VerticalNavigationPresenter newVerticalNavigationPresenter(
      VerticalNavigationData verticalNavigationData,
      VerticalNavigationRefreshPresenter refreshPresenter) {
    return new VerticalNavigationPresenter(verticalNavigationData, refreshPresenter);
  }
}
