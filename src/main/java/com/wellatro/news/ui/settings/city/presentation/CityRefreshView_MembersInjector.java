/*
 * Attaches a CityAdapter to an existing CityRefreshView by calling its setRefreshAdapter method,
 * taking the adapter from the provider on each injectMembers call.
 */
package com.wellatro.news.ui.settings.city.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CityRefreshView_MembersInjector implements MembersInjector<CityRefreshView> {
  private final Provider<CityAdapter> adapterProvider;

  public CityRefreshView_MembersInjector(Provider<CityAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<CityRefreshView> create(Provider<CityAdapter> adapterProvider) {
    return new CityRefreshView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(CityRefreshView instance) {
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(CityRefreshView instance, CityAdapter adapter) {
    instance.setRefreshAdapter(adapter);
  }
}
