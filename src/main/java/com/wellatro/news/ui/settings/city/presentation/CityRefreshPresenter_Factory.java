/*
 * Creates CityRefreshPresenter objects from providers of the two city use cases. get and
 * provideInstance ask each provider once per call and build a new presenter. create wraps the
 * providers into a factory, and newCityRefreshPresenter builds directly from given use cases.
 */
package com.wellatro.news.ui.settings.city.presentation;

import com.wellatro.news.ui.settings.city.domain.CityGetListUseCase;
import com.wellatro.news.ui.settings.city.domain.CityRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CityRefreshPresenter_Factory implements Factory<CityRefreshPresenter> {
  private final Provider<CityRefreshUseCase> refreshUseCaseProvider;

  private final Provider<CityGetListUseCase> getListUseCaseProvider;

  public CityRefreshPresenter_Factory(
      Provider<CityRefreshUseCase> refreshUseCaseProvider,
      Provider<CityGetListUseCase> getListUseCaseProvider) {  
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.getListUseCaseProvider = getListUseCaseProvider;
  }

  @Override
  public CityRefreshPresenter get() {  
    return provideInstance(refreshUseCaseProvider, getListUseCaseProvider);
  }

  public static CityRefreshPresenter provideInstance(
      Provider<CityRefreshUseCase> refreshUseCaseProvider,
      Provider<CityGetListUseCase> getListUseCaseProvider) {  
    // The refresh use case is drawn before the get-list use case, matching the constructor's
    // parameter order.
    return new CityRefreshPresenter(refreshUseCaseProvider.get(), getListUseCaseProvider.get());
  }

  public static CityRefreshPresenter_Factory create(
      Provider<CityRefreshUseCase> refreshUseCaseProvider,
      Provider<CityGetListUseCase> getListUseCaseProvider) {  
    return new CityRefreshPresenter_Factory(refreshUseCaseProvider, getListUseCaseProvider);
  }

  public static CityRefreshPresenter newCityRefreshPresenter(
      CityRefreshUseCase refreshUseCase,
      CityGetListUseCase getListUseCase) {  
    return new CityRefreshPresenter(refreshUseCase, getListUseCase);
  }
}
