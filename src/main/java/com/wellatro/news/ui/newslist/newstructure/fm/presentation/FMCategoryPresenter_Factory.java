/*
 * Builds FMCategoryPresenter instances for Dagger. get() goes through provideInstance, which asks
 * the refresh-presenter provider for a value and constructs a new presenter on every call. create
 * wraps a provider in a factory, and newFMCategoryPresenter builds a presenter from a refresh
 * presenter the caller supplies, with no provider involved.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FMCategoryPresenter_Factory implements Factory<FMCategoryPresenter> {
  private final Provider<FMCategoryRefreshPresenter> refreshPresenterProvider;

  public FMCategoryPresenter_Factory(
      Provider<FMCategoryRefreshPresenter> refreshPresenterProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public FMCategoryPresenter get() {
    return provideInstance(refreshPresenterProvider);
  }

  public static FMCategoryPresenter provideInstance(
      Provider<FMCategoryRefreshPresenter> refreshPresenterProvider) {
    return new FMCategoryPresenter(refreshPresenterProvider.get());
  }

  public static FMCategoryPresenter_Factory create(
      Provider<FMCategoryRefreshPresenter> refreshPresenterProvider) {
    return new FMCategoryPresenter_Factory(refreshPresenterProvider);
  }

  public static FMCategoryPresenter newFMCategoryPresenter(
      FMCategoryRefreshPresenter refreshPresenter) {
    return new FMCategoryPresenter(refreshPresenter);
  }
}
