/*
 * Dagger members injector that applies NewsRecyclerViewV2's injected setter methods to a view that
 * already exists. injectMembers takes one value from each stored provider and calls the setters in
 * the same order the factory uses: adapter, then layout manager, item animator and item
 * decoration. The static inject helpers each call a single setter with a given value, and the
 * factory's provideInstance uses them, so both paths run the same setter code.
 */
package com.wellatro.news.ui.newslist.newstructure.common.list;

import android.support.v7.widget.RecyclerView;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsRecyclerViewV2_MembersInjector implements MembersInjector<NewsRecyclerViewV2> {
  private final Provider<INewsAdapter> mAdapterProvider;
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;
  private final Provider<RecyclerView.ItemAnimator> itemAnimatorProvider;
  private final Provider<RecyclerView.ItemDecoration> itemDecorationProvider;

  public NewsRecyclerViewV2_MembersInjector(Provider<INewsAdapter> mAdapterProvider,
                                            Provider<RecyclerView.LayoutManager> layoutManagerProvider,
                                            Provider<RecyclerView.ItemAnimator> itemAnimatorProvider,
                                            Provider<RecyclerView.ItemDecoration> itemDecorationProvider) {
    this.mAdapterProvider = mAdapterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.itemAnimatorProvider = itemAnimatorProvider;
    this.itemDecorationProvider = itemDecorationProvider;
  }

  public static MembersInjector<NewsRecyclerViewV2> create(Provider<INewsAdapter> mAdapterProvider,
                                                           Provider<RecyclerView.LayoutManager> layoutManagerProvider,
                                                           Provider<RecyclerView.ItemAnimator> itemAnimatorProvider,
                                                           Provider<RecyclerView.ItemDecoration> itemDecorationProvider) {
    return new NewsRecyclerViewV2_MembersInjector(mAdapterProvider, layoutManagerProvider, itemAnimatorProvider, itemDecorationProvider);
  }

  @Override
  public void injectMembers(NewsRecyclerViewV2 instance) {
    // Unlike the static helpers, this path reads values from the providers stored at construction,
    // one get() per setter.
    instance.setNewsAdapter(mAdapterProvider.get());
    instance.setNewsLayoutManager(layoutManagerProvider.get());
    instance.setNewsItemAnimator(itemAnimatorProvider.get());
    instance.addNewsItemDecoration(itemDecorationProvider.get());
  }

  public static void injectSetNewsAdapter(NewsRecyclerViewV2 instance, INewsAdapter mAdapter) {
    instance.setNewsAdapter(mAdapter);
  }

  public static void injectSetNewsLayoutManager(NewsRecyclerViewV2 instance, RecyclerView.LayoutManager layoutManager) {
    instance.setNewsLayoutManager(layoutManager);
  }

  public static void injectSetNewsItemAnimator(NewsRecyclerViewV2 instance, RecyclerView.ItemAnimator itemAnimator) {
    instance.setNewsItemAnimator(itemAnimator);
  }

  /**
   * Null is accepted here; the view's setter then skips adding a decoration.
   */
  public static void injectAddNewsItemDecoration(NewsRecyclerViewV2 instance, RecyclerView.ItemDecoration itemDecoration) {
    instance.addNewsItemDecoration(itemDecoration);
  }
}
