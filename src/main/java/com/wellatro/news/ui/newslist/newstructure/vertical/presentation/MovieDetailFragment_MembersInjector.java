/*
 * Fills the three injected fields of MovieDetailFragment from providers. injectMembers pulls one
 * value from each provider, in the order presenter, list, adapter. It writes each value through
 * the static inject methods, which assign the package-private fields directly. Those static
 * methods can also be called on their own with ready-made values.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MovieDetailFragment_MembersInjector implements MembersInjector<MovieDetailFragment> {
  /**
   * Each provider is asked once per injectMembers call, so a provider that makes new objects
   * yields fresh ones for every injection.
   */
  private final Provider<MovieDetailPresenter> presenterProvider;

  private final Provider<INewsListV2> recyclerViewProvider;

  private final Provider<INewsAdapter> adapterProvider;

  public MovieDetailFragment_MembersInjector(Provider<MovieDetailPresenter> presenterProvider,
      Provider<INewsListV2> recyclerViewProvider, Provider<INewsAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.recyclerViewProvider = recyclerViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MovieDetailFragment> create(
      Provider<MovieDetailPresenter> presenterProvider,
      Provider<INewsListV2> recyclerViewProvider, Provider<INewsAdapter> adapterProvider) {
    return new MovieDetailFragment_MembersInjector(presenterProvider, recyclerViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(MovieDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectRecyclerView(instance, recyclerViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(MovieDetailFragment instance, MovieDetailPresenter presenter) {
    // The direct field access works only because this class is in the fragment's package and the
    // fields are not private.
    instance.presenter = presenter;
  }

  public static void injectRecyclerView(MovieDetailFragment instance, INewsListV2 recyclerView) {
    instance.recyclerView = recyclerView;
  }

  public static void injectAdapter(MovieDetailFragment instance, INewsAdapter adapter) {
    instance.adapter = adapter;
  }
}
