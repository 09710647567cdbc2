/*
 * Sets the presenter field on an existing MiguMovieAdapter. It writes the package-private field
 * directly, so it must stay in the adapter's package. injectMembers asks the provider for a fresh
 * value on each call.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MiguMovieAdapter_MembersInjector implements MembersInjector<MiguMovieAdapter> {
  private final Provider<MiguBasePresenter> presenterProvider;

  public MiguMovieAdapter_MembersInjector(
      Provider<MiguBasePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MiguMovieAdapter> create(
      Provider<MiguBasePresenter> presenterProvider) {
    return new MiguMovieAdapter_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MiguMovieAdapter instance) {
    // Each call gets the presenter from the provider again.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MiguMovieAdapter instance,
      MiguBasePresenter presenter) {
    instance.presenter = presenter;
  }
}
