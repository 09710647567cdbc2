/*
 * Sets the fragment's three field-injected members: the page presenter, the list view and the
 * adapter. injectMembers sets all three from their providers, and the static inject methods set
 * them one at a time. Each injectMembers call takes a new value from every provider, so whether
 * the fragment and its adapter share one presenter depends on how the providers are scoped.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicReadingHistoryFragment_MembersInjector implements MembersInjector<ComicReadingHistoryFragment> {
  private final Provider<ComicReadingHistoryPagePresenter> fragmentPresenterProvider;

  private final Provider<ComicReadingHistoryRefreshView> refreshViewProvider;

  private final Provider<ComicReadingHistoryAdapter> adapterProvider;

  public ComicReadingHistoryFragment_MembersInjector(
      Provider<ComicReadingHistoryPagePresenter> fragmentPresenterProvider,
      Provider<ComicReadingHistoryRefreshView> refreshViewProvider,
      Provider<ComicReadingHistoryAdapter> adapterProvider) {
    this.fragmentPresenterProvider = fragmentPresenterProvider;
    this.refreshViewProvider = refreshViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ComicReadingHistoryFragment> create(
      Provider<ComicReadingHistoryPagePresenter> fragmentPresenterProvider,
      Provider<ComicReadingHistoryRefreshView> refreshViewProvider,
      Provider<ComicReadingHistoryAdapter> adapterProvider) {
    return new ComicReadingHistoryFragment_MembersInjector(fragmentPresenterProvider, refreshViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ComicReadingHistoryFragment instance) {
    // The presenter, list view and adapter are fetched in this order. Any provider get may build
    // new objects, so this order decides which of them are built first.
    injectFragmentPresenter(instance, fragmentPresenterProvider.get());
    injectRefreshView(instance, refreshViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectFragmentPresenter(ComicReadingHistoryFragment instance,
      ComicReadingHistoryPagePresenter fragmentPresenter) {
    // These direct field writes only work while the fragment's fields stay package-private. Making
    // those fields private would break these setters.
    instance.fragmentPresenter = fragmentPresenter;
  }

  public static void injectRefreshView(ComicReadingHistoryFragment instance,
      ComicReadingHistoryRefreshView refreshView) {
    instance.refreshView = refreshView;
  }

  public static void injectAdapter(ComicReadingHistoryFragment instance,
      ComicReadingHistoryAdapter adapter) {
    instance.adapter = adapter;
  }
}
