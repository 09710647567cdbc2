/*
 * Sets the presenter, list view and adapter fields of a MiguMovieFragment. Each helper writes a
 * package-private field directly, so this class must share the fragment's package. injectMembers
 * fills the three fields in order: presenter, list view, then adapter. It gets a value from each
 * provider on every call.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiguMovieFragment_MembersInjector implements MembersInjector<MiguMovieFragment> {
  private final Provider<MiguBasePresenter> presenterProvider;

  private final Provider<MiguMovieRefreshListView> listViewProvider;

  private final Provider<MiguMovieAdapter> adapterProvider;

  public MiguMovieFragment_MembersInjector(
      Provider<MiguBasePresenter> presenterProvider,
      Provider<MiguMovieRefreshListView> listViewProvider,
      Provider<MiguMovieAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.listViewProvider = listViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MiguMovieFragment> create(
      Provider<MiguBasePresenter> presenterProvider,
      Provider<MiguMovieRefreshListView> listViewProvider,
      Provider<MiguMovieAdapter> adapterProvider) {
    return new MiguMovieFragment_MembersInjector(presenterProvider, listViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(MiguMovieFragment instance) {
    // Whether the adapter the list view received is the same object as the one stored here depends
    // on how the component's providers are scoped.
    injectPresenter(instance, presenterProvider.get());
    injectListView(instance, listViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Writes the field directly and does not call setView; createRefreshPagePresenter does that
   * later.
   */
  public static void injectPresenter(MiguMovieFragment instance, MiguBasePresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Replaces any list view already stored on the fragment.
   */
  public static void injectListView(MiguMovieFragment instance,
      MiguMovieRefreshListView listView) {
    instance.listView = listView;
  }

  /**
   * This adapter is what createRefreshAdapter hands to the refresh base class.
   */
  public static void injectAdapter(MiguMovieFragment instance, MiguMovieAdapter adapter) {
    instance.adapter = adapter;
  }
}
