/*
 * Dagger factory that builds a MiguMovieAdapter: it calls the constructor with a Context, then
 * sets the presenter field through the members injector. Each get() call builds a new adapter from
 * the two providers.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguMovieAdapter_Factory implements Factory<MiguMovieAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<MiguBasePresenter> presenterProvider;

  public MiguMovieAdapter_Factory(
      Provider<Context> contextProvider, Provider<MiguBasePresenter> presenterProvider) {
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MiguMovieAdapter get() {
    return provideInstance(contextProvider, presenterProvider);
  }

  public static MiguMovieAdapter provideInstance(Provider<Context> contextProvider,
      Provider<MiguBasePresenter> presenterProvider) {
    // The presenter is injected only after construction, so the adapter has no presenter while its
    // constructor runs.
    MiguMovieAdapter instance = new MiguMovieAdapter(contextProvider.get());
    MiguMovieAdapter_MembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static MiguMovieAdapter_Factory create(Provider<Context> contextProvider,
      Provider<MiguBasePresenter> presenterProvider) {
    return new MiguMovieAdapter_Factory(contextProvider, presenterProvider);
  }

  /**
   * Calls only the constructor, so the presenter field stays null until someone injects it.
   */
  public static MiguMovieAdapter newMiguMovieAdapter(Context context) {
    return new MiguMovieAdapter(context);
  }
}
