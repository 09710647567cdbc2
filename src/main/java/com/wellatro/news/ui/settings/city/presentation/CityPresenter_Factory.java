/*
 * Builds CityPresenter instances from four providers: the refresh presenter, the hosting activity,
 * the current city and the request-only flag. get delegates to provideInstance, which draws one
 * value from each provider in constructor order and makes a new presenter. newCityPresenter builds
 * one from plain values without providers.
 */
package com.wellatro.news.ui.settings.city.presentation;

import android.support.v7.app.AppCompatActivity;

import com.wellatro.news.data.City;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CityPresenter_Factory implements Factory<CityPresenter> {
  private final Provider<CityRefreshPresenter> refreshPresenterProvider;

  private final Provider<AppCompatActivity> contextProvider;

  private final Provider<City> currentCityProvider;

  private final Provider<Boolean> requestCityOnlyProvider;

  public CityPresenter_Factory(
      Provider<CityRefreshPresenter> refreshPresenterProvider,
      Provider<AppCompatActivity> contextProvider,
      Provider<City> currentCityProvider,
      Provider<Boolean> requestCityOnlyProvider) {  
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.contextProvider = contextProvider;
    this.currentCityProvider = currentCityProvider;
    this.requestCityOnlyProvider = requestCityOnlyProvider;
  }

  @Override
  public CityPresenter get() {  
    // Each get call constructs a new presenter, and that presenter registers itself as a listener
    // on whatever refresh presenter its provider returns.
    return provideInstance(refreshPresenterProvider, contextProvider, currentCityProvider, requestCityOnlyProvider);
  }

  public static CityPresenter provideInstance(
      Provider<CityRefreshPresenter> refreshPresenterProvider,
      Provider<AppCompatActivity> contextProvider,
      Provider<City> currentCityProvider,
      Provider<Boolean> requestCityOnlyProvider) {  
    // The Boolean from requestCityOnlyProvider is unboxed here, so a provider that returns null
    // throws NullPointerException.
    return new CityPresenter(refreshPresenterProvider.get(), contextProvider.get(), currentCityProvider.get(), requestCityOnlyProvider.get());
  }

  public static CityPresenter_Factory create(
      Provider<CityRefreshPresenter> refreshPresenterProvider,
      Provider<AppCompatActivity> contextProvider,
      Provider<City> currentCityProvider,
      Provider<Boolean> requestCityOnlyProvider) {  
    return new CityPresenter_Factory(refreshPresenterProvider, contextProvider, currentCityProvider, requestCityOnlyProvider);
  }

  public static CityPresenter newCityPresenter(
      CityRefreshPresenter refreshPresenter,
      AppCompatActivity context,
      City currentCity,
      boolean requestCityOnly) {  
    return new CityPresenter(refreshPresenter, context, currentCity, requestCityOnly);
  }
}
