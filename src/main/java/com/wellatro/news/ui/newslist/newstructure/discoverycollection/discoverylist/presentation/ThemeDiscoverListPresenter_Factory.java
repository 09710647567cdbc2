/*
 * Builds ThemeDiscoverListPresenter for Dagger from four providers. get and provideInstance ask
 * each provider for a value and call the injected constructor, while create only wraps the
 * providers into a factory. newThemeDiscoverListPresenter builds a presenter from values already
 * in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation;

import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory keeps no instance of its own, so each get returns a new presenter.
 */
public final class ThemeDiscoverListPresenter_Factory implements Factory<ThemeDiscoverListPresenter> {
  private final Provider<GetThemeDiscoverListData> dataProvider;

  private final Provider<ThemeDiscoverListRefreshPresenter> refreshPresenterProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  public ThemeDiscoverListPresenter_Factory(Provider<GetThemeDiscoverListData> dataProvider,
      Provider<ThemeDiscoverListRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    this.dataProvider = dataProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
  }

  @Override
  public ThemeDiscoverListPresenter get() {
    // Each new presenter builds its own request from the data provider's current value. It also
    // adds another listener to the refresh presenter it receives, so if several gets share one
    // refresh presenter, each of them posts a title event on success.
    return provideInstance(
        dataProvider, refreshPresenterProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider);
  }

  public static ThemeDiscoverListPresenter provideInstance(
      Provider<GetThemeDiscoverListData> dataProvider,
      Provider<ThemeDiscoverListRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    return new ThemeDiscoverListPresenter(
        dataProvider.get(),
        refreshPresenterProvider.get(),
        increaseRefCountUseCaseProvider.get(),
        decreaseRefCountUseCaseProvider.get());
  }

  /**
   * create calls no provider; values are fetched only when get runs.
   */
  public static ThemeDiscoverListPresenter_Factory create(
      Provider<GetThemeDiscoverListData> dataProvider,
      Provider<ThemeDiscoverListRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    return new ThemeDiscoverListPresenter_Factory(
        dataProvider, refreshPresenterProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the four dependencies.
   */
  public static ThemeDiscoverListPresenter newThemeDiscoverListPresenter(
      GetThemeDiscoverListData data,
      ThemeDiscoverListRefreshPresenter refreshPresenter,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase) {
    return new ThemeDiscoverListPresenter(
        data, refreshPresenter, increaseRefCountUseCase, decreaseRefCountUseCase);
  }
}
