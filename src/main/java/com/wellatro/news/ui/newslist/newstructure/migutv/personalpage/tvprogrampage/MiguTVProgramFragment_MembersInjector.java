/*
 * Fills MiguTVProgramFragment's three injected fields from providers. injectMembers sets the
 * presenter, then the list view, then the adapter. Each static inject method writes one
 * package-private field directly, so it can also be called on its own.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiguTVProgramFragment_MembersInjector
    implements MembersInjector<MiguTVProgramFragment> {
  private final Provider<MiguBasePresenter> presenterProvider;

  private final Provider<MiguTVProgramRefreshListView> listViewProvider;

  private final Provider<MiguTVProgramAdapter> adapterProvider;

  public MiguTVProgramFragment_MembersInjector(
      Provider<MiguBasePresenter> presenterProvider,
      Provider<MiguTVProgramRefreshListView> listViewProvider,
      Provider<MiguTVProgramAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MiguTVProgramFragment> create(
      Provider<MiguBasePresenter> presenterProvider,
      Provider<MiguTVProgramRefreshListView> listViewProvider,
      Provider<MiguTVProgramAdapter> adapterProvider) {
    return new MiguTVProgramFragment_MembersInjector(
        presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(MiguTVProgramFragment instance) {
    // The presenter is fetched before the list view and adapter, though the fields are independent
    // of one another.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    // This adapter is the same object the list view received only if the provider returns a cached
    // instance within the component, as a scoped binding does. Otherwise the fragment would hold a
    // different adapter from the one on screen.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(
      MiguTVProgramFragment instance, MiguBasePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectListView(
      MiguTVProgramFragment instance, MiguTVProgramRefreshListView listView) {
    instance.listView = listView;
  }

  public static void injectAdapter(
      MiguTVProgramFragment instance, MiguTVProgramAdapter adapter) {
    instance.adapter = adapter;
  }
}
