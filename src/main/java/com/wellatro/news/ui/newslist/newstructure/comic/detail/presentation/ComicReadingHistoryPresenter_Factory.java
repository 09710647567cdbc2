/*
 * Dagger factory for ComicReadingHistoryPresenter. It holds one provider for each use case, and
 * get passes them to provideInstance, which takes one instance from each provider and calls the
 * package-private constructor. create only wraps the providers, and
 * newComicReadingHistoryPresenter builds a presenter from ready-made use cases without any
 * providers.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.GetAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.UpdateAlbumHistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicReadingHistoryPresenter_Factory implements Factory<ComicReadingHistoryPresenter> {
  private final Provider<GetAlbumHistoryUseCase> getAlbumHistoryUseCaseProvider;

  private final Provider<UpdateAlbumHistoryUseCase> updateAlbumHistoryUseCaseProvider;

  public ComicReadingHistoryPresenter_Factory(
      Provider<GetAlbumHistoryUseCase> getAlbumHistoryUseCaseProvider,
      Provider<UpdateAlbumHistoryUseCase> updateAlbumHistoryUseCaseProvider) {
    this.getAlbumHistoryUseCaseProvider = getAlbumHistoryUseCaseProvider;
    this.updateAlbumHistoryUseCaseProvider = updateAlbumHistoryUseCaseProvider;
  }

  @Override
  public ComicReadingHistoryPresenter get() {
    return provideInstance(getAlbumHistoryUseCaseProvider, updateAlbumHistoryUseCaseProvider);
  }

  public static ComicReadingHistoryPresenter provideInstance(
      Provider<GetAlbumHistoryUseCase> getAlbumHistoryUseCaseProvider,
      Provider<UpdateAlbumHistoryUseCase> updateAlbumHistoryUseCaseProvider) {
    // The providers are read in the constructor's parameter order, the get use case first and the
    // update use case second.
    return new ComicReadingHistoryPresenter(
        getAlbumHistoryUseCaseProvider.get(), updateAlbumHistoryUseCaseProvider.get());
  }

  /**
   * Only stores the providers. No use case is requested until get is called.
   */
  public static ComicReadingHistoryPresenter_Factory create(
      Provider<GetAlbumHistoryUseCase> getAlbumHistoryUseCaseProvider,
      Provider<UpdateAlbumHistoryUseCase> updateAlbumHistoryUseCaseProvider) {
    return new ComicReadingHistoryPresenter_Factory(
        getAlbumHistoryUseCaseProvider, updateAlbumHistoryUseCaseProvider);
  }

  /**
   * Skips the providers and passes the given instances straight to the constructor.
   */
  public static ComicReadingHistoryPresenter newComicReadingHistoryPresenter(
      GetAlbumHistoryUseCase getAlbumHistoryUseCase,
      UpdateAlbumHistoryUseCase updateAlbumHistoryUseCase) {
    return new ComicReadingHistoryPresenter(
        getAlbumHistoryUseCase, updateAlbumHistoryUseCase);
  }
}
