/*
 * Dagger members injector that runs the two @Inject methods of ComicCommentRefreshListView on a
 * view that is already constructed. The view's factory also calls its static helpers directly, so
 * both routes apply the decoration first and the adapter second.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicCommentRefreshListView_MembersInjector implements MembersInjector<ComicCommentRefreshListView> {
  private final Provider<ComicCommentItemDecoration> decorationProvider;

  private final Provider<ComicCommentAdapter> adapterProvider;

  public ComicCommentRefreshListView_MembersInjector(
      Provider<ComicCommentItemDecoration> decorationProvider,
      Provider<ComicCommentAdapter> adapterProvider) {
    this.decorationProvider = decorationProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ComicCommentRefreshListView> create(
      Provider<ComicCommentItemDecoration> decorationProvider,
      Provider<ComicCommentAdapter> adapterProvider) {
    return new ComicCommentRefreshListView_MembersInjector(decorationProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ComicCommentRefreshListView instance) {
    // Each run reads the providers again and calls addItemDecoration again, so injecting the same
    // view twice adds a decoration a second time.
    injectGetDecoration(instance, decorationProvider.get());
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  public static void injectGetDecoration(
      ComicCommentRefreshListView instance, ComicCommentItemDecoration decoration) {
    instance.getDecoration(decoration);
  }

  public static void injectSetRefreshAdapter(
      ComicCommentRefreshListView instance, ComicCommentAdapter adapter) {
    instance.setRefreshAdapter(adapter);
  }
}
