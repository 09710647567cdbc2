/*
 * Dagger factory that builds NewsRecyclerViewV2 instances. get() constructs the view with the
 * provided Context, then applies the four method injections through the members injector's static
 * helpers in a fixed order: adapter, layout manager, item animator, item decoration. Each get()
 * creates a fresh view and calls every provider once. The five providers are fixed at construction
 * and shared by all calls, while newNewsRecyclerViewV2 offers the bare constructor with no member
 * injection.
 */
package com.wellatro.news.ui.newslist.newstructure.common.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsRecyclerViewV2_Factory implements Factory<NewsRecyclerViewV2> {
  /**
   * One provider per dependency: the constructor's Context plus the parameter of each of the four
   * injected setters.
   */
  private final Provider<Context> contextProvider;
  private final Provider<INewsAdapter> mAdapterProvider;
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;
  private final Provider<RecyclerView.ItemAnimator> itemAnimatorProvider;
  private final Provider<RecyclerView.ItemDecoration> itemDecorationProvider;

  public NewsRecyclerViewV2_Factory(Provider<Context> contextProvider,
                                    Provider<INewsAdapter> mAdapterProvider,
                                    Provider<RecyclerView.LayoutManager> layoutManagerProvider,
                                    Provider<RecyclerView.ItemAnimator> itemAnimatorProvider,
                                    Provider<RecyclerView.ItemDecoration> itemDecorationProvider) {
    this.contextProvider = contextProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.itemAnimatorProvider = itemAnimatorProvider;
    this.itemDecorationProvider = itemDecorationProvider;
  }

  @Override
  public NewsRecyclerViewV2 get() {
    return provideInstance(contextProvider, mAdapterProvider, layoutManagerProvider, itemAnimatorProvider, itemDecorationProvider);
  }

  public static NewsRecyclerViewV2 provideInstance(Provider<Context> contextProvider,
                                                   Provider<INewsAdapter> mAdapterProvider,
                                                   Provider<RecyclerView.LayoutManager> layoutManagerProvider,
                                                   Provider<RecyclerView.ItemAnimator> itemAnimatorProvider,
                                                   Provider<RecyclerView.ItemDecoration> itemDecorationProvider) {
    // The constructor runs init, so the scroll listeners exist before the adapter arrives; the
    // adapter is injected first, which also gives the adapter its back-reference to the view.
    NewsRecyclerViewV2 instance = new NewsRecyclerViewV2(contextProvider.get());
    NewsRecyclerViewV2_MembersInjector.injectSetNewsAdapter(instance, mAdapterProvider.get());
    NewsRecyclerViewV2_MembersInjector.injectSetNewsLayoutManager(instance, layoutManagerProvider.get());
    NewsRecyclerViewV2_MembersInjector.injectSetNewsItemAnimator(instance, itemAnimatorProvider.get());
    // The decoration provider may return null, in which case addNewsItemDecoration adds nothing.
    NewsRecyclerViewV2_MembersInjector.injectAddNewsItemDecoration(instance, itemDecorationProvider.get());
    return instance;
  }

  public static NewsRecyclerViewV2_Factory create(Provider<Context> contextProvider,
                                                  Provider<INewsAdapter> mAdapterProvider,
                                                  Provider<RecyclerView.LayoutManager> layoutManagerProvider,
                                                  Provider<RecyclerView.ItemAnimator> itemAnimatorProvider,
                                                  Provider<RecyclerView.ItemDecoration> itemDecorationProvider) {
    return new NewsRecyclerViewV2_Factory(contextProvider, mAdapterProvider, layoutManagerProvider, itemAnimatorProvider, itemDecorationProvider);
  }

  /**
   * Returns a view with no adapter, layout manager, animator or decoration; callers must inject
   * those members themselves before the list is used.
   */
  public static NewsRecyclerViewV2 newNewsRecyclerViewV2(Context context) {
    return new NewsRecyclerViewV2(context);
  }
}
