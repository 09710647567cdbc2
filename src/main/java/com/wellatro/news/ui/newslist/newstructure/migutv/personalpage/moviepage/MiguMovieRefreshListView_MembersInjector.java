/*
 * Gives an existing MiguMovieRefreshListView its adapter by calling setRefreshAdapter. Each
 * injection asks the provider for the adapter again.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiguMovieRefreshListView_MembersInjector implements MembersInjector<MiguMovieRefreshListView> {
  private final Provider<MiguMovieAdapter> adapterProvider;

  public MiguMovieRefreshListView_MembersInjector(
      Provider<MiguMovieAdapter> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MiguMovieRefreshListView> create(
      Provider<MiguMovieAdapter> adapterProvider) {
    return new MiguMovieRefreshListView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(MiguMovieRefreshListView instance) {
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectSetRefreshAdapter(MiguMovieRefreshListView instance,
      MiguMovieAdapter adapter) {
    // Calls the method, not a field, so the view's setAdapter runs and the adapter is attached.
    instance.setRefreshAdapter(adapter);
  }
}
