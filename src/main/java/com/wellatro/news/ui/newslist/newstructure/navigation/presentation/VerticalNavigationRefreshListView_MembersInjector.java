/*
 * Carries out the method injection of VerticalNavigationRefreshListView. injectMembers fetches an
 * adapter from its provider and hands it to setRefreshAdapter. The static injectSetRefreshAdapter
 * helper does the same with an adapter already in hand, and that helper is what the list view
 * factory calls.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerticalNavigationRefreshListView_MembersInjector
    implements MembersInjector<VerticalNavigationRefreshListView> {
  private final Provider<VerticalNavigationAdapter> adapterProvider;

  public VerticalNavigationRefreshListView_MembersInjector(
      Provider<VerticalNavigationAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<VerticalNavigationRefreshListView> create(
      Provider<VerticalNavigationAdapter> adapterProvider) {
    return new VerticalNavigationRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(VerticalNavigationRefreshListView instance) {
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(
      VerticalNavigationRefreshListView instance, VerticalNavigationAdapter adapter) {
    instance.setRefreshAdapter(adapter);
  }
}
