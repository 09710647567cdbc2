/*
 * Provider that builds a CityAdapter from the activity provider and then sets its presenter field,
 * so each get call yields a new, fully injected adapter.
 */
package com.wellatro.news.ui.settings.city.presentation;

import android.support.v7.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CityAdapter_Factory implements Factory<CityAdapter> {
  private final Provider<AppCompatActivity> contextProvider;

  private final Provider<CityPresenter> pagePresenterProvider;

  public CityAdapter_Factory(Provider<AppCompatActivity> contextProvider, Provider<CityPresenter> pagePresenterProvider) {  
    this.contextProvider = contextProvider;
    this.pagePresenterProvider = pagePresenterProvider;
  }

  @Override
  public CityAdapter get() {  
    return provideInstance(contextProvider, pagePresenterProvider);
  }

  public static CityAdapter provideInstance(Provider<AppCompatActivity> contextProvider, Provider<CityPresenter> pagePresenterProvider) {
    // The presenter is assigned only after the constructor returns, through the members injector's
    // static helper, so the constructor cannot use it.
    CityAdapter instance = new CityAdapter(contextProvider.get()) ;
    CityAdapter_MembersInjector.injectPagePresenter(instance, pagePresenterProvider.get());
    return instance;
  }

  public static CityAdapter_Factory create(Provider<AppCompatActivity> contextProvider, Provider<CityPresenter> pagePresenterProvider) {  
    return new CityAdapter_Factory(contextProvider, pagePresenterProvider);
  }


  /**
   * Builds an adapter without its presenter; pagePresenter must be set before view holders are
   * created, or their helpers receive null.
   */
  public static CityAdapter newCityAdapter(AppCompatActivity context) {  
    return new CityAdapter(context);  
  }
}
