/*
 * Dagger factory for the list view that performs both constructor and method injection. get()
 * builds the view from a provided Context, then passes a provided adapter to setRefreshAdapter
 * through the members injector, and only then returns the view.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerticalNavigationRefreshListView_Factory
    implements Factory<VerticalNavigationRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<VerticalNavigationAdapter> adapterProvider;

  public VerticalNavigationRefreshListView_Factory(
      Provider<Context> contextProvider, Provider<VerticalNavigationAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public VerticalNavigationRefreshListView get() {
    return provideInstance(contextProvider, adapterProvider);
  }

  public static VerticalNavigationRefreshListView provideInstance(
      Provider<Context> contextProvider, Provider<VerticalNavigationAdapter> adapterProvider) {
    VerticalNavigationRefreshListView instance =
        new VerticalNavigationRefreshListView(contextProvider.get());
    // This step runs after construction because the adapter arrives by method injection.
    // newVerticalNavigationRefreshListView skips it and returns a view with no adapter set.
    VerticalNavigationRefreshListView_MembersInjector.injectSetRefreshAdapter(
        instance, adapterProvider.get());
    return instance;
  }

  public static VerticalNavigationRefreshListView_Factory create(
      Provider<Context> contextProvider, Provider<VerticalNavigationAdapter> adapterProvider) {
    return new VerticalNavigationRefreshListView_Factory(contextProvider, adapterProvider);
  }

  public static VerticalNavigationRefreshListView newVerticalNavigationRefreshListView(
      Context context) {
    return new VerticalNavigationRefreshListView(context);
  }
}
