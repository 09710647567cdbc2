/*
 * Dagger members injector for the fragment: injectMembers pulls one instance from each provider
 * and assigns the presenter, list and adapter fields directly, in that order. The static inject
 * methods let a component set one field without creating an injector, and they work only because
 * those fields are package-private in the same package.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TalkFeedFragment_MembersInjector implements MembersInjector<TalkFeedFragment> {
  private final Provider<TalkFeedPresenter> presenterProvider;

  private final Provider<INewsListV2> recyclerViewProvider;

  private final Provider<INewsAdapter> adapterProvider;

  public TalkFeedFragment_MembersInjector(
      Provider<TalkFeedPresenter> presenterProvider,
      Provider<INewsListV2> recyclerViewProvider,
      Provider<INewsAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.recyclerViewProvider = recyclerViewProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<TalkFeedFragment> create(
      Provider<TalkFeedPresenter> presenterProvider,
      Provider<INewsListV2> recyclerViewProvider,
      Provider<INewsAdapter> adapterProvider) {
    return new TalkFeedFragment_MembersInjector(presenterProvider, recyclerViewProvider, adapterProvider);
  }

  @Override
  public void injectMembers(TalkFeedFragment instance) {
    // Each call asks every provider again, so the scoping of the providers decides whether
    // repeated injections share instances.
    injectPresenter(instance, presenterProvider.get());
    injectRecyclerView(instance, recyclerViewProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(TalkFeedFragment instance, TalkFeedPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRecyclerView(TalkFeedFragment instance, INewsListV2 recyclerView) {
    instance.recyclerView = recyclerView;
  }

  public static void injectAdapter(TalkFeedFragment instance, INewsAdapter adapter) {
    instance.adapter = adapter;
  }
}
