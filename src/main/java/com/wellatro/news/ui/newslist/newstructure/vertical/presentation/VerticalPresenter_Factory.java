/*
 * Builds VerticalPresenter objects from four dependencies: the vertical data, the refresh
 * presenter and the use cases that increase and decrease a reference count. get() reads a fresh
 * value from each stored Provider on every call and passes them to provideInstance. Whether the
 * presenter shares those dependencies with other objects therefore depends on how the providers
 * are scoped. create wraps providers in a new factory, and newVerticalPresenter skips providers
 * and takes dependencies that are already resolved.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.presentation;

import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerticalPresenter_Factory implements Factory<VerticalPresenter> {
  private final Provider<VerticalData> verticalDataProvider;

  private final Provider<VerticalRefreshPresenter> refreshPresenterProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  public VerticalPresenter_Factory(
      Provider<VerticalData> verticalDataProvider,
      Provider<VerticalRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    this.verticalDataProvider = verticalDataProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
  }

  /**
   * Each call builds a new VerticalPresenter, because the factory caches nothing between calls.
   */
  @Override
  public VerticalPresenter get() {
    return provideInstance(
        verticalDataProvider,
        refreshPresenterProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider);
  }

  public static VerticalPresenter provideInstance(
      Provider<VerticalData> verticalDataProvider,
      Provider<VerticalRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    // Calls get() exactly once on each provider, in the order of the constructor parameters, so
    // any work a provider does on lookup happens in that order for every instance.
    return new VerticalPresenter(
        verticalDataProvider.get(),
        refreshPresenterProvider.get(),
        increaseRefCountUseCaseProvider.get(),
        decreaseRefCountUseCaseProvider.get());
  }

  public static VerticalPresenter_Factory create(
      Provider<VerticalData> verticalDataProvider,
      Provider<VerticalRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new VerticalPresenter_Factory(
        verticalDataProvider,
        refreshPresenterProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider);
  }

  public static VerticalPresenter newVerticalPresenter(
      VerticalData verticalData,
      VerticalRefreshPresenter refreshPresenter,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase) {
    // For callers that already hold all four dependencies and need no provider lookups.
    return new VerticalPresenter(
        verticalData, refreshPresenter, increaseRefCountUseCase, decreaseRefCountUseCase);
  }
}
