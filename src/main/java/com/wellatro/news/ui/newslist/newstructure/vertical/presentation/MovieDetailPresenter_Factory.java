/*
 * Creates MovieDetailPresenter instances from a VerticalData provider and a
 * VerticalRefreshPresenter provider. get calls provideInstance, which reads both providers and
 * runs the constructor, so every get yields a new presenter. newMovieDetailPresenter does the same
 * from values already in hand, and create wraps the two providers in a factory.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MovieDetailPresenter_Factory implements Factory<MovieDetailPresenter> {
  private final Provider<VerticalData> verticalDataProvider;

  private final Provider<VerticalRefreshPresenter> refreshPresenterProvider;

  public MovieDetailPresenter_Factory(Provider<VerticalData> verticalDataProvider,
      Provider<VerticalRefreshPresenter> refreshPresenterProvider) {
    this.verticalDataProvider = verticalDataProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public MovieDetailPresenter get() {
    return provideInstance(verticalDataProvider, refreshPresenterProvider);
  }

  public static MovieDetailPresenter provideInstance(
      Provider<VerticalData> verticalDataProvider,
      Provider<VerticalRefreshPresenter> refreshPresenterProvider) {
    // Both providers are read on every call, and the factory keeps neither value.
    return new MovieDetailPresenter(verticalDataProvider.get(), refreshPresenterProvider.get());
  }

  public static MovieDetailPresenter_Factory create(
      Provider<VerticalData> verticalDataProvider,
      Provider<VerticalRefreshPresenter> refreshPresenterProvider) {
    return new MovieDetailPresenter_Factory(verticalDataProvider, refreshPresenterProvider);
  }

  public static MovieDetailPresenter newMovieDetailPresenter(VerticalData verticalData,
      VerticalRefreshPresenter refreshPresenter) {
    return new MovieDetailPresenter(verticalData, refreshPresenter);
  }
}
