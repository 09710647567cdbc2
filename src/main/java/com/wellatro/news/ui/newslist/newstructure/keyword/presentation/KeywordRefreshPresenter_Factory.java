/*
 * Dagger factory for KeywordRefreshPresenter that holds providers for the refresh, load-more and
 * update use cases. get() forwards to the static provideInstance, which resolves each provider
 * once per call and constructs a new presenter. create wraps providers in a factory without
 * resolving them, and newKeywordRefreshPresenter builds from already-resolved use cases.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordChannelUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory itself keeps no instance; any reuse required by RefreshScope has to come from the
 * component that wraps this factory.
 */
public final class KeywordRefreshPresenter_Factory implements Factory<KeywordRefreshPresenter> {
  private final Provider<KeywordChannelRefreshUseCase> refreshUseCaseProvider;

  private final Provider<KeywordChannelLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<KeywordChannelUpdateUseCase> updateUseCaseProvider;

  public KeywordRefreshPresenter_Factory(
      Provider<KeywordChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<KeywordChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<KeywordChannelUpdateUseCase> updateUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  @Override
  public KeywordRefreshPresenter get() {
    // Every call resolves all three providers again and returns a new KeywordRefreshPresenter.
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
  }

  public static KeywordRefreshPresenter provideInstance(
      Provider<KeywordChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<KeywordChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<KeywordChannelUpdateUseCase> updateUseCaseProvider) {
    // The order refresh, load-more, update must match the KeywordRefreshPresenter constructor,
    // which passes them on to its superclass in that same order.
    return new KeywordRefreshPresenter(
        refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), updateUseCaseProvider.get());
  }

  /**
   * Only stores the providers, so a missing binding surfaces on the first get(), not here.
   */
  public static KeywordRefreshPresenter_Factory create(
      Provider<KeywordChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<KeywordChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<KeywordChannelUpdateUseCase> updateUseCaseProvider) {
    return new KeywordRefreshPresenter_Factory(
        refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
  }

  /**
   * Uses the given use cases directly, so no provider is touched and the caller controls which
   * instances are shared.
   */
  public static KeywordRefreshPresenter newKeywordRefreshPresenter(
      KeywordChannelRefreshUseCase refreshUseCase,
      KeywordChannelLoadMoreUseCase loadMoreUseCase,
      KeywordChannelUpdateUseCase updateUseCase) {
    return new KeywordRefreshPresenter(refreshUseCase, loadMoreUseCase, updateUseCase);
  }
}
