/*
 * Sets the pagePresenter field of an existing CityAdapter from a CityPresenter provider;
 * CityAdapter_Factory also uses its static helper right after construction.
 */
package com.wellatro.news.ui.settings.city.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CityAdapter_MembersInjector implements MembersInjector<CityAdapter> {
  private final Provider<CityPresenter> pagePresenterProvider;

  public CityAdapter_MembersInjector(Provider<CityPresenter> pagePresenterProvider) {  
    this.pagePresenterProvider = pagePresenterProvider;
  }

  public static MembersInjector<CityAdapter> create(Provider<CityPresenter> pagePresenterProvider) {  
      return new CityAdapter_MembersInjector(pagePresenterProvider);
  }

  @Override
  public void injectMembers(CityAdapter instance) {  
    injectPagePresenter(instance, pagePresenterProvider.get());
  }

  /**
   * Writes the field directly, which works only because this class is in the adapter's package and
   * the field is not private.
   */
  public static void injectPagePresenter(CityAdapter instance, CityPresenter pagePresenter) {  
    instance.pagePresenter = pagePresenter;
  }
}
