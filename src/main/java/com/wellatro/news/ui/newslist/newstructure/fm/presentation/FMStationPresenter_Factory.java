/*
 * Builds FMStationPresenter instances for Dagger from four providers. get delegates to
 * provideInstance, which takes one value from each provider and passes them to the presenter's
 * constructor. create only wraps the providers. newFMStationPresenter skips the providers and
 * takes ready values. No instance is cached here, so every get() call returns a new presenter that
 * builds its own request.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FMStationPresenter_Factory implements Factory<FMStationPresenter> {
  private final Provider<GetStationsData> dataProvider;

  private final Provider<FMStationRefreshPresenter> refreshPresenterProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  public FMStationPresenter_Factory(Provider<GetStationsData> dataProvider,
      Provider<FMStationRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    this.dataProvider = dataProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
  }

  @Override
  public FMStationPresenter get() {
    // Passes the stored providers on, so each call pulls new values and builds a separate
    // presenter.
    return provideInstance(
        dataProvider,
        refreshPresenterProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider);
  }

  public static FMStationPresenter provideInstance(
      Provider<GetStationsData> dataProvider,
      Provider<FMStationRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    // The arguments are positional and must match the constructor's order: data, refresh
    // presenter, increase use case, decrease use case. The data value must not be null, because
    // the constructor dereferences it at once to build the request.
    return new FMStationPresenter(
        dataProvider.get(),
        refreshPresenterProvider.get(),
        increaseRefCountUseCaseProvider.get(),
        decreaseRefCountUseCaseProvider.get());
  }

  public static FMStationPresenter_Factory create(
      Provider<GetStationsData> dataProvider,
      Provider<FMStationRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    return new FMStationPresenter_Factory(
        dataProvider,
        refreshPresenterProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider);
  }

  /**
   * Used where the dependencies are already resolved. It calls the same constructor, which also
   * registers the new presenter as the refresh presenter's fetch listener.
   */
  public static FMStationPresenter newFMStationPresenter(
      GetStationsData data,
      FMStationRefreshPresenter refreshPresenter,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase) {
    return new FMStationPresenter(
        data, refreshPresenter, increaseRefCountUseCase, decreaseRefCountUseCase);
  }
}
