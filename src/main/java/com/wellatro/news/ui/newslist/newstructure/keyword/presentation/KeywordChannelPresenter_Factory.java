/*
 * Builds KeywordChannelPresenter instances for Dagger from four providers: the keyword data, the
 * keyword refresh presenter, an IncreaseRefCountUseCase and a DecreaseRefCountUseCase. get()
 * delegates to the static provideInstance, which pulls one value from each provider at the moment
 * of the call and passes them to the presenter constructor in a fixed order. create only wraps the
 * providers in a new factory. newKeywordChannelPresenter skips providers entirely and builds from
 * values the caller already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers, not values, so nothing is resolved when the factory is built and each
 * dependency is fetched only inside get().
 */
public final class KeywordChannelPresenter_Factory implements Factory<KeywordChannelPresenter> {
  private final Provider<KeywordData> keywordDataProvider;

  private final Provider<KeywordRefreshPresenter> refreshPresenterProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  public KeywordChannelPresenter_Factory(
      Provider<KeywordData> keywordDataProvider,
      Provider<KeywordRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    this.keywordDataProvider = keywordDataProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
  }

  @Override
  public KeywordChannelPresenter get() {
    // Each call builds a new KeywordChannelPresenter; whether its dependencies are shared between
    // calls depends on how the supplied providers are scoped, not on this factory.
    return provideInstance(
        keywordDataProvider,
        refreshPresenterProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider);
  }

  public static KeywordChannelPresenter provideInstance(
      Provider<KeywordData> keywordDataProvider,
      Provider<KeywordRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    // The argument order must match the KeywordChannelPresenter constructor: keyword data, refresh
    // presenter, increase use case, then decrease use case.
    return new KeywordChannelPresenter(
        keywordDataProvider.get(),
        refreshPresenterProvider.get(),
        increaseRefCountUseCaseProvider.get(),
        decreaseRefCountUseCaseProvider.get());
  }

  /**
   * Stores the four providers without calling any of them, so a provider that would fail only
   * fails later, on the first get().
   */
  public static KeywordChannelPresenter_Factory create(
      Provider<KeywordData> keywordDataProvider,
      Provider<KeywordRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    return new KeywordChannelPresenter_Factory(
        keywordDataProvider,
        refreshPresenterProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider);
  }

  /**
   * Takes ready-built values, so no provider is consulted and the caller decides which instances
   * the presenter shares.
   */
  public static KeywordChannelPresenter newKeywordChannelPresenter(
      KeywordData keywordData,
      KeywordRefreshPresenter refreshPresenter,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase) {
    return new KeywordChannelPresenter(
        keywordData, refreshPresenter, increaseRefCountUseCase, decreaseRefCountUseCase);
  }
}
