/*
 * Builds ThemeDiscoverListRefreshPresenter for Dagger from providers of the refresh, load-more and
 * update use cases. get and provideInstance fetch one use case from each provider and call the
 * constructor, while create only stores the providers. newThemeDiscoverListRefreshPresenter takes
 * values that are already built.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase.ThemeDiscoverListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase.ThemeDiscoverListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase.ThemeDiscoverListUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory holds no instance, so each get builds a new refresh presenter. Keeping a single
 * instance per RefreshScope is up to the component that wraps this factory.
 */
public final class ThemeDiscoverListRefreshPresenter_Factory implements Factory<ThemeDiscoverListRefreshPresenter> {
  private final Provider<ThemeDiscoverListRefreshUseCase> refreshUseCaseProvider;

  private final Provider<ThemeDiscoverListLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<ThemeDiscoverListUpdateUseCase> updateUseCaseProvider;

  public ThemeDiscoverListRefreshPresenter_Factory(
      Provider<ThemeDiscoverListRefreshUseCase> refreshUseCaseProvider,
      Provider<ThemeDiscoverListLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<ThemeDiscoverListUpdateUseCase> updateUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  @Override
  public ThemeDiscoverListRefreshPresenter get() {
    // Each call fetches all three use cases again from their providers.
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
  }

  public static ThemeDiscoverListRefreshPresenter provideInstance(
      Provider<ThemeDiscoverListRefreshUseCase> refreshUseCaseProvider,
      Provider<ThemeDiscoverListLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<ThemeDiscoverListUpdateUseCase> updateUseCaseProvider) {
    // The arguments follow the constructor order: refresh, load-more, update. The three types
    // differ, so a swapped provider fails at build time rather than at runtime.
    return new ThemeDiscoverListRefreshPresenter(
        refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), updateUseCaseProvider.get());
  }

  public static ThemeDiscoverListRefreshPresenter_Factory create(
      Provider<ThemeDiscoverListRefreshUseCase> refreshUseCaseProvider,
      Provider<ThemeDiscoverListLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<ThemeDiscoverListUpdateUseCase> updateUseCaseProvider) {
    return new ThemeDiscoverListRefreshPresenter_Factory(
        refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
  }

  /**
   * Lets callers that already hold the three use cases build a presenter without going through
   * providers.
   */
  public static ThemeDiscoverListRefreshPresenter newThemeDiscoverListRefreshPresenter(
      ThemeDiscoverListRefreshUseCase refreshUseCase,
      ThemeDiscoverListLoadMoreUseCase loadMoreUseCase,
      ThemeDiscoverListUpdateUseCase updateUseCase) {
    return new ThemeDiscoverListRefreshPresenter(refreshUseCase, loadMoreUseCase, updateUseCase);
  }
}
