/*
 * Supplies FMCategoryRefreshPresenter objects from a provider of FMCategoryRefreshUseCase. get()
 * and provideInstance fetch a use case from the provider and construct a new presenter each time
 * they run. create only wraps the provider in a factory, and newFMCategoryRefreshPresenter skips
 * the provider and uses the use case it is given.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMCategoryRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FMCategoryRefreshPresenter_Factory implements Factory<FMCategoryRefreshPresenter> {
  private final Provider<FMCategoryRefreshUseCase> refreshUseCaseProvider;

  public FMCategoryRefreshPresenter_Factory(
      Provider<FMCategoryRefreshUseCase> refreshUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
  }

  @Override
  public FMCategoryRefreshPresenter get() {
    return provideInstance(refreshUseCaseProvider);
  }

  public static FMCategoryRefreshPresenter provideInstance(
      Provider<FMCategoryRefreshUseCase> refreshUseCaseProvider) {
    return new FMCategoryRefreshPresenter(refreshUseCaseProvider.get());
  }

  public static FMCategoryRefreshPresenter_Factory create(
      Provider<FMCategoryRefreshUseCase> refreshUseCaseProvider) {
    return new FMCategoryRefreshPresenter_Factory(refreshUseCaseProvider);
  }

  public static FMCategoryRefreshPresenter newFMCategoryRefreshPresenter(
      FMCategoryRefreshUseCase refreshUseCase) {
    return new FMCategoryRefreshPresenter(refreshUseCase);
  }
}
