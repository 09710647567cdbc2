/*
 * Fills CityFragment's three injected fields from their providers. injectMembers asks each
 * provider for one instance, in the order presenter, adapter, list view. It assigns each instance
 * through the static helpers, which write the package-private fields directly.
 */
package com.wellatro.news.ui.settings.city.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CityFragment_MembersInjector implements MembersInjector<CityFragment> {
  private final Provider<CityPresenter> presenterProvider;

  private final Provider<CityAdapter> adapterProvider;

  private final Provider<CityRefreshView> refreshViewProvider;

  public CityFragment_MembersInjector(
      Provider<CityPresenter> presenterProvider,
      Provider<CityAdapter> adapterProvider,
      Provider<CityRefreshView> refreshViewProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.refreshViewProvider = refreshViewProvider;
  }

  public static MembersInjector<CityFragment> create(
      Provider<CityPresenter> presenterProvider,
      Provider<CityAdapter> adapterProvider,
      Provider<CityRefreshView> refreshViewProvider) {
    return new CityFragment_MembersInjector(presenterProvider, adapterProvider, refreshViewProvider);
  }

  @Override
  public void injectMembers(CityFragment instance) {
    // Every call draws from the providers again; whether instances are shared depends on how those
    // providers are scoped.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectRefreshView(instance, refreshViewProvider.get());
  }

  /**
   * Each helper can be called without a MembersInjector instance to set a single field.
   */
  public static void injectPresenter(CityFragment instance, CityPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(CityFragment instance, CityAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectRefreshView(CityFragment instance, CityRefreshView refreshView) {
    instance.refreshView = refreshView;
  }
}
