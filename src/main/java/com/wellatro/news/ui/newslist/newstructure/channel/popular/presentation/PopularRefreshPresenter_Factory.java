/*
 * Builds PopularRefreshPresenter instances from four use-case providers. get delegates to the
 * static provideInstance, which requests one value from each provider in the order read-cache,
 * refresh, load-more, update. It passes those values straight to the presenter's constructor.
 * create wraps providers in a new factory, and newPopularRefreshPresenter accepts ready use cases.
 * No method here keeps a presenter between calls.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopularRefreshPresenter_Factory implements Factory<PopularRefreshPresenter> {
  /**
   * The presenter annotates the read-cache and update use cases as nullable; nothing here checks
   * provider results, so a null from either passes straight through to the constructor.
   */
  private final Provider<PopularChannelReadCacheUseCase> readCacheUseCaseProvider;

  private final Provider<PopularChannelRefreshUseCase> refreshUseCaseProvider;

  private final Provider<PopularChannelLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<PopularChannelUpdateUseCase> updateUseCaseProvider;

  public PopularRefreshPresenter_Factory(
      Provider<PopularChannelReadCacheUseCase> readCacheUseCaseProvider,
      Provider<PopularChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<PopularChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<PopularChannelUpdateUseCase> updateUseCaseProvider) {
    this.readCacheUseCaseProvider = readCacheUseCaseProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  @Override
  public PopularRefreshPresenter get() {
    // Each call constructs a new presenter, so any sharing within a refresh scope must come from
    // outside this factory.
    return provideInstance(
        readCacheUseCaseProvider,
        refreshUseCaseProvider,
        loadMoreUseCaseProvider,
        updateUseCaseProvider);
  }

  public static PopularRefreshPresenter provideInstance(
      Provider<PopularChannelReadCacheUseCase> readCacheUseCaseProvider,
      Provider<PopularChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<PopularChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<PopularChannelUpdateUseCase> updateUseCaseProvider) {
    // Each provider's get is called once per call, evaluated left to right, and its result goes to
    // the matching constructor position.
    return new PopularRefreshPresenter(
        readCacheUseCaseProvider.get(),
        refreshUseCaseProvider.get(),
        loadMoreUseCaseProvider.get(),
        updateUseCaseProvider.get());
  }

  public static PopularRefreshPresenter_Factory create(
      Provider<PopularChannelReadCacheUseCase> readCacheUseCaseProvider,
      Provider<PopularChannelRefreshUseCase> refreshUseCaseProvider,
      Provider<PopularChannelLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<PopularChannelUpdateUseCase> updateUseCaseProvider) {
    return new PopularRefreshPresenter_Factory(
        readCacheUseCaseProvider,
        refreshUseCaseProvider,
        loadMoreUseCaseProvider,
        updateUseCaseProvider);
  }

  /**
   * Takes the use cases directly, in the same order as provideInstance, for callers that already
   * hold them.
   */
  public static PopularRefreshPresenter newPopularRefreshPresenter(
      PopularChannelReadCacheUseCase readCacheUseCase,
      PopularChannelRefreshUseCase refreshUseCase,
      PopularChannelLoadMoreUseCase loadMoreUseCase,
      PopularChannelUpdateUseCase updateUseCase) {
    return new PopularRefreshPresenter(
        readCacheUseCase, refreshUseCase, loadMoreUseCase, updateUseCase);
  }
}
