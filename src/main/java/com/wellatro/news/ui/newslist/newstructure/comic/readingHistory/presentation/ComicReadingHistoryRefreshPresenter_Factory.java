/*
 * Builds ComicReadingHistoryRefreshPresenter instances for dependency injection. The factory keeps
 * one provider per constructor argument. get delegates to provideInstance, which draws a value
 * from each provider and calls the constructor. create wraps providers in a factory, while
 * newComicReadingHistoryRefreshPresenter takes use cases that are already in hand and skips the
 * providers.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicReadingHistoryRefreshPresenter_Factory implements Factory<ComicReadingHistoryRefreshPresenter> {
  private final Provider<ComicReadingRefreshUseCase> refreshUseCaseProvider;

  private final Provider<ComicReadingGetListUseCase> getListUseCaseProvider;

  public ComicReadingHistoryRefreshPresenter_Factory(
      Provider<ComicReadingRefreshUseCase> refreshUseCaseProvider, 
      Provider<ComicReadingGetListUseCase> getListUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.getListUseCaseProvider = getListUseCaseProvider;
  }

  @Override
  public ComicReadingHistoryRefreshPresenter get() {  
    // Each call constructs a new presenter object; this factory does no caching of its own.
    return provideInstance(refreshUseCaseProvider, getListUseCaseProvider);
  }

  public static ComicReadingHistoryRefreshPresenter provideInstance(Provider<ComicReadingRefreshUseCase> refreshUseCaseProvider, Provider<ComicReadingGetListUseCase> getListUseCaseProvider) {
    // The refresh use case is resolved before the get-list use case, matching the constructor's
    // argument order.
    return new ComicReadingHistoryRefreshPresenter(refreshUseCaseProvider.get(), getListUseCaseProvider.get());
  }

  public static ComicReadingHistoryRefreshPresenter_Factory create(Provider<ComicReadingRefreshUseCase> refreshUseCaseProvider, Provider<ComicReadingGetListUseCase> getListUseCaseProvider) {
    // Only stores the providers; nothing is resolved until get is called.
    return new ComicReadingHistoryRefreshPresenter_Factory(refreshUseCaseProvider, getListUseCaseProvider);
  }

  public static ComicReadingHistoryRefreshPresenter newComicReadingHistoryRefreshPresenter(ComicReadingRefreshUseCase refreshUseCase, ComicReadingGetListUseCase getListUseCase) {
    return new ComicReadingHistoryRefreshPresenter(refreshUseCase, getListUseCase);
  }
}
