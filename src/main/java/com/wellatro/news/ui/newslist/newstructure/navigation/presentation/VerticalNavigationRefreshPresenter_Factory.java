/*
 * Dagger factory for VerticalNavigationRefreshPresenter. It stores a provider of the refresh use
 * case, and on each get() it fetches a use case and constructs a new presenter from it. create
 * wraps a provider into a factory, and newVerticalNavigationRefreshPresenter builds a presenter
 * directly from a use case.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.presentation;

import com.wellatro.news.ui.newslist.newstructure.navigation.domain.VerticalNavigationRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerticalNavigationRefreshPresenter_Factory
    implements Factory<VerticalNavigationRefreshPresenter> {
  private final Provider<VerticalNavigationRefreshUseCase> refreshUseCaseProvider;

  public VerticalNavigationRefreshPresenter_Factory(
      Provider<VerticalNavigationRefreshUseCase> refreshUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
  }

  @Override
  public VerticalNavigationRefreshPresenter get() {
    return provideInstance(refreshUseCaseProvider);
  }

  public static VerticalNavigationRefreshPresenter provideInstance(
      Provider<VerticalNavigationRefreshUseCase> refreshUseCaseProvider) {
    // Each call builds a fresh presenter, so any sharing of one presenter across injection sites
    // has to come from the component's scoping rather than from this factory.
    return new VerticalNavigationRefreshPresenter(refreshUseCaseProvider.get());
  }

  public static VerticalNavigationRefreshPresenter_Factory create(
      Provider<VerticalNavigationRefreshUseCase> refreshUseCaseProvider) {
    return new VerticalNavigationRefreshPresenter_Factory(refreshUseCaseProvider);
  }

  public static VerticalNavigationRefreshPresenter newVerticalNavigationRefreshPresenter(
      VerticalNavigationRefreshUseCase refreshUseCase) {
    return new VerticalNavigationRefreshPresenter(refreshUseCase);
  }
}
