/*
 * Dagger members injector that sets the ComicCatalogPresenter on an existing
 * ComicDetailAndCommentAdapter through its package-private @Inject setter. The adapter's factory
 * shares the static injectSetPresenter, so both routes assign the presenter the same way.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicDetailAndCommentAdapter_MembersInjector implements MembersInjector<ComicDetailAndCommentAdapter> {
  private final Provider<ComicCatalogPresenter> presenterProvider;

  public ComicDetailAndCommentAdapter_MembersInjector(
      Provider<ComicCatalogPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComicDetailAndCommentAdapter> create(
      Provider<ComicCatalogPresenter> presenterProvider) {
    return new ComicDetailAndCommentAdapter_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComicDetailAndCommentAdapter instance) {
    // Running this again replaces the stored presenter with the provider's current value.
    injectSetPresenter(instance, presenterProvider.get());
  }

  public static void injectSetPresenter(
      ComicDetailAndCommentAdapter instance, ComicCatalogPresenter presenter) {
    instance.setPresenter(presenter);
  }
}
