/*
 * Builds the related-news presenter by resolving five providers and handing their results to
 * NewsRelatedModule.createPresenter. The constructor, or create, stores the module and the
 * providers without resolving them. get forwards to provideInstance, which calls each provider's
 * get and passes the results to proxyCreatePresenter; that method invokes the module and rejects a
 * null result. Nothing is cached here, so each get call asks the module for a new presenter.
 */
package com.wellatro.news.ui.newsmain.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newsmain.NewsRelatedContract;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedResponse;
import com.wellatro.thor.domain.GetListUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsRelatedModule_CreatePresenterFactory implements Factory<NewsRelatedContract.Presenter> {
  /**
   * The module that owns the view, the card and the screen values the presenter receives.
   */
  private final NewsRelatedModule module;

  /**
   * Providers are held unresolved, so no use case is built until get runs.
   */
  private final Provider<RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>>
      refreshUseCaseProvider;

  private final Provider<LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>>
      loadMoreUseCaseProvider;

  private final Provider<GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>>
      getListUseCaseProvider;

  /**
   * The two reference-count use cases are also resolved again on every get call.
   */
  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  /**
   * Only stores references; nothing is resolved or checked for null here.
   */
  public NewsRelatedModule_CreatePresenterFactory(
      NewsRelatedModule module,
      Provider<RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> loadMoreUseCaseProvider,
      Provider<GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> getListUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    this.module = module;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.getListUseCaseProvider = getListUseCaseProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
  }

  /**
   * Delegates to the static path so that instance and static callers build presenters the same
   * way.
   */
  @Override
  public NewsRelatedContract.Presenter get() {
    return provideInstance(
        module,
        refreshUseCaseProvider,
        loadMoreUseCaseProvider,
        getListUseCaseProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider);
  }

  /**
   * Java evaluates arguments left to right, so the providers resolve in the order refresh, load
   * more, list, increase, decrease before the module is called. A provider that throws stops the
   * build before createPresenter runs.
   */
  public static NewsRelatedContract.Presenter provideInstance(
      NewsRelatedModule module,
      Provider<RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> loadMoreUseCaseProvider,
      Provider<GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> getListUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    return proxyCreatePresenter(
        module,
        refreshUseCaseProvider.get(),
        loadMoreUseCaseProvider.get(),
        getListUseCaseProvider.get(),
        increaseRefCountUseCaseProvider.get(),
        decreaseRefCountUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor; the returned factory has not resolved anything yet.
   */
  public static NewsRelatedModule_CreatePresenterFactory create(
      NewsRelatedModule module,
      Provider<RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> loadMoreUseCaseProvider,
      Provider<GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> getListUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    return new NewsRelatedModule_CreatePresenterFactory(
        module,
        refreshUseCaseProvider,
        loadMoreUseCaseProvider,
        getListUseCaseProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider);
  }

  /**
   * Takes already resolved dependencies. If createPresenter returned null, checkNotNull would
   * throw a NullPointerException carrying the given message; createPresenter always returns a new
   * presenter, so the check passes for this module.
   */
  public static NewsRelatedContract.Presenter proxyCreatePresenter(
      NewsRelatedModule instance,
      RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> refreshUseCase,
      LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> loadMoreUseCase,
      GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> getListUseCase,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase) {
    return Preconditions.checkNotNull(
        instance.createPresenter(
            refreshUseCase,
            loadMoreUseCase,
            getListUseCase,
            increaseRefCountUseCase,
            decreaseRefCountUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
