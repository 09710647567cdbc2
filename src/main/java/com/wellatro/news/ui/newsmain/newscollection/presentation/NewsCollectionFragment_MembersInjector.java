/*
 * Assigns the Dagger-provided presenter, adapter and list view straight into the matching
 * package-visible fields of NewsCollectionFragment. injectMembers pulls one instance from each
 * provider, while the static inject methods let a component set a single field directly.
 */
package com.wellatro.news.ui.newsmain.newscollection.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsCollectionFragment_MembersInjector implements MembersInjector<NewsCollectionFragment> {
  private final Provider<NewsCollectionPresenter> presenterProvider;

  private final Provider<NewsCollectionAdapter> adapterProvider;

  private final Provider<INewsListV2> listViewProvider;

  public NewsCollectionFragment_MembersInjector(
      Provider<NewsCollectionPresenter> presenterProvider,
      Provider<NewsCollectionAdapter> adapterProvider,
      Provider<INewsListV2> listViewProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.listViewProvider = listViewProvider;
  }

  public static MembersInjector<NewsCollectionFragment> create(
      Provider<NewsCollectionPresenter> presenterProvider,
      Provider<NewsCollectionAdapter> adapterProvider,
      Provider<INewsListV2> listViewProvider) {
    return new NewsCollectionFragment_MembersInjector(
        presenterProvider, adapterProvider, listViewProvider);
  }

  @Override
  public void injectMembers(NewsCollectionFragment instance) {
    // Each call takes a fresh value from its provider, so scoping is decided by the providers, not
    // here.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectListView(instance, listViewProvider.get());
  }

  public static void injectPresenter(
      NewsCollectionFragment instance, NewsCollectionPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(
      NewsCollectionFragment instance, NewsCollectionAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectListView(
      NewsCollectionFragment instance, INewsListV2 listView) {
    instance.listView = listView;
  }
}
