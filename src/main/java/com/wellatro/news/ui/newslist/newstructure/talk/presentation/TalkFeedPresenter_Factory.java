/*
 * Dagger factory for the presenter: get resolves the four providers and calls the injected
 * constructor, and create and newTalkFeedPresenter offer the same construction from providers or
 * from plain values. The talk id arrives as a Provider of Integer and is unboxed to int when
 * passed in, so a null id would throw a NullPointerException. The factory caches nothing: every
 * get builds a new presenter, and any sharing comes from how the component wraps this factory.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.presentation;

import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalkFeedPresenter_Factory implements Factory<TalkFeedPresenter> {
  private final Provider<TalkFeedRefreshPresenter> refreshPresenterProvider;

  private final Provider<Integer> talkIdProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  public TalkFeedPresenter_Factory(
      Provider<TalkFeedRefreshPresenter> refreshPresenterProvider,
      Provider<Integer> talkIdProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.talkIdProvider = talkIdProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
  }

  @Override
  public TalkFeedPresenter get() {
    // Delegates to provideInstance, so both paths build the presenter in the same way.
    return provideInstance(refreshPresenterProvider, talkIdProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider);
  }

  public static TalkFeedPresenter provideInstance(
      Provider<TalkFeedRefreshPresenter> refreshPresenterProvider,
      Provider<Integer> talkIdProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    // Each dependency is taken from its provider at this moment, in constructor order.
    return new TalkFeedPresenter(
        refreshPresenterProvider.get(), talkIdProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get());
  }

  public static TalkFeedPresenter_Factory create(
      Provider<TalkFeedRefreshPresenter> refreshPresenterProvider,
      Provider<Integer> talkIdProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    return new TalkFeedPresenter_Factory(refreshPresenterProvider, talkIdProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider);
  }

  public static TalkFeedPresenter newTalkFeedPresenter(
      TalkFeedRefreshPresenter refreshPresenter, int talkId, IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase) {
    // Skips the providers entirely for callers that already hold resolved values.
    return new TalkFeedPresenter(refreshPresenter, talkId, increaseRefCountUseCase, decreaseRefCountUseCase);
  }
}
