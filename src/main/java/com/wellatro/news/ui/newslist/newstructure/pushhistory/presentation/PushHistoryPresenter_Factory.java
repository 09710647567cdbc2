/*
 * Builds PushHistoryPresenter instances for Dagger from providers of the two reference count use
 * cases and the refresh presenter. get and provideInstance take one value from each provider and
 * call the package-private constructor, while newPushHistoryPresenter takes objects the caller
 * already holds. Each path constructs a new presenter on every call.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation;

import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushHistoryPresenter_Factory implements Factory<PushHistoryPresenter> {
  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private final Provider<PushHistoryRefreshPresenter> refreshPresenterProvider;

  public PushHistoryPresenter_Factory(
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<PushHistoryRefreshPresenter> refreshPresenterProvider) {
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public PushHistoryPresenter get() {
    // Delegates to provideInstance, so both paths create objects the same way.
    return provideInstance(
        increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, refreshPresenterProvider);
  }

  public static PushHistoryPresenter provideInstance(
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<PushHistoryRefreshPresenter> refreshPresenterProvider) {
    // Providers are read in constructor order: increase, decrease, then refresh presenter. The
    // presenter's constructor then registers itself as a listener on that refresh presenter.
    return new PushHistoryPresenter(
        increaseRefCountUseCaseProvider.get(),
        decreaseRefCountUseCaseProvider.get(),
        refreshPresenterProvider.get());
  }

  /**
   * Only stores the providers; nothing is built until get is called.
   */
  public static PushHistoryPresenter_Factory create(
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<PushHistoryRefreshPresenter> refreshPresenterProvider) {
    return new PushHistoryPresenter_Factory(
        increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, refreshPresenterProvider);
  }

  /**
   * Skips the providers and builds directly from the three given objects.
   */
  public static PushHistoryPresenter newPushHistoryPresenter(
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase,
      PushHistoryRefreshPresenter refreshPresenter) {
    return new PushHistoryPresenter(
        increaseRefCountUseCase, decreaseRefCountUseCase, refreshPresenter);
  }
}
