/*
 * Creates TalkFeedRefreshPresenter objects for dependency injection from three providers, one for
 * each of the refresh, load-more and update use cases. get() calls provideInstance.
 * provideInstance takes one value from each provider and passes them to the presenter constructor.
 * create wraps the three providers in a reusable factory. newTalkFeedRefreshPresenter is for
 * callers that already hold the use cases and need no providers.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.presentation;

import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalkFeedRefreshPresenter_Factory implements Factory<TalkFeedRefreshPresenter> {
  /**
   * Each provider is queried again on every get(), so the use cases can be new objects each time
   * unless their own bindings are scoped.
   */
  private final Provider<TalkFeedRefreshUseCase> refreshUseCaseProvider;

  private final Provider<TalkFeedLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<TalkFeedUpdateUseCase> updateUseCaseProvider;

  public TalkFeedRefreshPresenter_Factory(
      Provider<TalkFeedRefreshUseCase> refreshUseCaseProvider,
      Provider<TalkFeedLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<TalkFeedUpdateUseCase> updateUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  @Override
  public TalkFeedRefreshPresenter get() {
    // This factory keeps no presenter. Every get() builds a new one and queries all three
    // providers again.
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
  }

  public static TalkFeedRefreshPresenter provideInstance(
      Provider<TalkFeedRefreshUseCase> refreshUseCaseProvider,
      Provider<TalkFeedLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<TalkFeedUpdateUseCase> updateUseCaseProvider) {
    // The arguments must follow the presenter constructor's order: refresh, then load-more, then
    // update.
    return new TalkFeedRefreshPresenter(refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), updateUseCaseProvider.get());
  }

  public static TalkFeedRefreshPresenter_Factory create(
      Provider<TalkFeedRefreshUseCase> refreshUseCaseProvider,
      Provider<TalkFeedLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<TalkFeedUpdateUseCase> updateUseCaseProvider) {
    // Stores the providers without calling them. No use case is created until get() runs.
    return new TalkFeedRefreshPresenter_Factory(refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
  }

  /**
   * Calls the constructor directly with use cases the caller already has, and bypasses the
   * providers.
   */
  public static TalkFeedRefreshPresenter newTalkFeedRefreshPresenter(
      TalkFeedRefreshUseCase refreshUseCase, TalkFeedLoadMoreUseCase loadMoreUseCase,
      TalkFeedUpdateUseCase updateUseCase) {
    return new TalkFeedRefreshPresenter(refreshUseCase, loadMoreUseCase, updateUseCase);
  }
}
