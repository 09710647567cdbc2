/*
 * Dagger members injector for KeywordChannelFragment. It keeps one provider for each @Inject
 * field, and injectMembers pulls a value from each provider and writes it straight into the
 * fragment's package-visible field. The static inject methods assign a single field and can be
 * used without providers.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeywordChannelFragment_MembersInjector
    implements MembersInjector<KeywordChannelFragment> {
  private final Provider<KeywordChannelPresenter> presenterProvider;

  private final Provider<INewsListV2> newsListViewProvider;

  private final Provider<INewsAdapter> newsAdapterProvider;

  public KeywordChannelFragment_MembersInjector(
      Provider<KeywordChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.newsListViewProvider = newsListViewProvider;
    this.newsAdapterProvider = newsAdapterProvider;
  }

  public static MembersInjector<KeywordChannelFragment> create(
      Provider<KeywordChannelPresenter> presenterProvider,
      Provider<INewsListV2> newsListViewProvider,
      Provider<INewsAdapter> newsAdapterProvider) {
    return new KeywordChannelFragment_MembersInjector(
        presenterProvider, newsListViewProvider, newsAdapterProvider);
  }

  /**
   * The order is presenter, list view, then adapter. Each provider's get runs once per call, so
   * whether instances are shared depends on how the providers are scoped.
   */
  @Override
  public void injectMembers(KeywordChannelFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectNewsListView(instance, newsListViewProvider.get());
    injectNewsAdapter(instance, newsAdapterProvider.get());
  }

  /**
   * These direct field writes require the fragment's fields to stay non-private and in this
   * package.
   */
  public static void injectPresenter(
      KeywordChannelFragment instance, KeywordChannelPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNewsListView(
      KeywordChannelFragment instance, INewsListV2 newsListView) {
    instance.newsListView = newsListView;
  }

  public static void injectNewsAdapter(
      KeywordChannelFragment instance, INewsAdapter newsAdapter) {
    instance.newsAdapter = newsAdapter;
  }
}
