/*
 * Dagger factory for MiguMovieRefreshListView: it builds the view from a Context, then injects the
 * adapter through setRefreshAdapter. Each get() call creates a new view and asks the adapter
 * provider for a value.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguMovieRefreshListView_Factory
    implements Factory<MiguMovieRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<MiguMovieAdapter> adapterProvider;

  public MiguMovieRefreshListView_Factory(Provider<Context> contextProvider,
      Provider<MiguMovieAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public MiguMovieRefreshListView get() {
    return provideInstance(contextProvider, adapterProvider);
  }

  public static MiguMovieRefreshListView provideInstance(Provider<Context> contextProvider,
      Provider<MiguMovieAdapter> adapterProvider) {
    // The view is built first so its layout manager is ready, and the adapter is attached after.
    MiguMovieRefreshListView instance = new MiguMovieRefreshListView(contextProvider.get());
    MiguMovieRefreshListView_MembersInjector.injectSetRefreshAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static MiguMovieRefreshListView_Factory create(Provider<Context> contextProvider,
      Provider<MiguMovieAdapter> adapterProvider) {
    return new MiguMovieRefreshListView_Factory(contextProvider, adapterProvider);
  }

  /**
   * Calls only the constructor, so the view has no adapter until setRefreshAdapter is called.
   */
  public static MiguMovieRefreshListView newMiguMovieRefreshListView(Context context) {
    return new MiguMovieRefreshListView(context);
  }
}
