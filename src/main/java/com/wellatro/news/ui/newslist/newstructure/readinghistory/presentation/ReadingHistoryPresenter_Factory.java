/*
 * Builds ReadingHistoryPresenter instances for Dagger. Each one wraps a
 * ReadingHistoryRefreshPresenter taken from the injected provider at the moment get() is called.
 * The static helpers let a caller create a factory, build through a provider, or construct
 * directly from a refresh presenter it already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingHistoryPresenter_Factory implements Factory<ReadingHistoryPresenter> {
  private final Provider<ReadingHistoryRefreshPresenter> refreshPresenterProvider;

  public ReadingHistoryPresenter_Factory(
      Provider<ReadingHistoryRefreshPresenter> refreshPresenterProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public ReadingHistoryPresenter get() {
    return provideInstance(refreshPresenterProvider);
  }

  public static ReadingHistoryPresenter provideInstance(
      Provider<ReadingHistoryRefreshPresenter> refreshPresenterProvider) {
    // The provider is queried on every call, so whether presenters share one refresh presenter
    // depends on how that provider is scoped.
    return new ReadingHistoryPresenter(refreshPresenterProvider.get());
  }

  public static ReadingHistoryPresenter_Factory create(
      Provider<ReadingHistoryRefreshPresenter> refreshPresenterProvider) {
    return new ReadingHistoryPresenter_Factory(refreshPresenterProvider);
  }

  public static ReadingHistoryPresenter newReadingHistoryPresenter(
      ReadingHistoryRefreshPresenter refreshPresenter) {
    return new ReadingHistoryPresenter(refreshPresenter);
  }
}
