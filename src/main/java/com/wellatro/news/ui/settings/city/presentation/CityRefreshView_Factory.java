/*
 * Makes a CityRefreshView from the activity and then attaches a CityAdapter through the members
 * injector, so views returned by get already have their adapter.
 */
package com.wellatro.news.ui.settings.city.presentation;

import android.support.v7.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CityRefreshView_Factory implements Factory<CityRefreshView> {
  private final Provider<AppCompatActivity> contextProvider;

  private final Provider<CityAdapter> adapterProvider;

  public CityRefreshView_Factory(
      Provider<AppCompatActivity> contextProvider,
      Provider<CityAdapter> adapterProvider) {  
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public CityRefreshView get() {  
    return provideInstance(contextProvider, adapterProvider);
  }

  public static CityRefreshView provideInstance(
      Provider<AppCompatActivity> contextProvider,
      Provider<CityAdapter> adapterProvider) {  
    CityRefreshView instance = new CityRefreshView(contextProvider.get());
    // The adapter is attached after construction, when the layout manager and decoration already
    // exist.
    CityRefreshView_MembersInjector.injectSetRefreshAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static CityRefreshView_Factory create(
      Provider<AppCompatActivity> contextProvider,
      Provider<CityAdapter> adapterProvider) {  
    return new CityRefreshView_Factory(contextProvider, adapterProvider);
  }

  /**
   * Returns a view with no adapter; the caller has to attach one, for example through
   * CityRefreshView_MembersInjector.
   */
  public static CityRefreshView newCityRefreshView(AppCompatActivity activity) {  
    return new CityRefreshView(activity);
  }
}
