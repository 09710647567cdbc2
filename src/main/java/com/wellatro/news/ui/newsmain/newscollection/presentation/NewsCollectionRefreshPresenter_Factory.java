/*
 * Supplies NewsCollectionRefreshPresenter instances to Dagger. It keeps one provider per
 * constructor argument, and get() hands both to the static provideInstance. That method resolves
 * the refresh use case first and the load-more use case second, then calls the @Inject
 * constructor.
 */
package com.wellatro.news.ui.newsmain.newscollection.presentation;

import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionLoadMoreUseCase;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsCollectionRefreshPresenter_Factory
    implements Factory<NewsCollectionRefreshPresenter> {
  private final Provider<NewsCollectionRefreshUseCase> refreshUseCaseProvider;

  private final Provider<NewsCollectionLoadMoreUseCase> loadMoreUseCaseProvider;

  public NewsCollectionRefreshPresenter_Factory(
      Provider<NewsCollectionRefreshUseCase> refreshUseCaseProvider,
      Provider<NewsCollectionLoadMoreUseCase> loadMoreUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
  }

  @Override
  public NewsCollectionRefreshPresenter get() {
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static NewsCollectionRefreshPresenter provideInstance(
      Provider<NewsCollectionRefreshUseCase> refreshUseCaseProvider,
      Provider<NewsCollectionLoadMoreUseCase> loadMoreUseCaseProvider) {
    // Each call asks both providers again, so whether use case instances are shared between
    // presenters depends on the providers' own scoping.
    return new NewsCollectionRefreshPresenter(
        refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
  }

  public static NewsCollectionRefreshPresenter_Factory create(
      Provider<NewsCollectionRefreshUseCase> refreshUseCaseProvider,
      Provider<NewsCollectionLoadMoreUseCase> loadMoreUseCaseProvider) {
    return new NewsCollectionRefreshPresenter_Factory(
        refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  /**
   * Builds without providers; the argument order matches the presenter's constructor, with the
   * refresh use case before the load-more one.
   */
  public static NewsCollectionRefreshPresenter newNewsCollectionRefreshPresenter(
      NewsCollectionRefreshUseCase refreshUseCase,
      NewsCollectionLoadMoreUseCase loadMoreUseCase) {
    return new NewsCollectionRefreshPresenter(refreshUseCase, loadMoreUseCase);
  }
}
