/*
 * Dagger factory for ComicDetailAndCommentAdapter that combines constructor and member injection.
 * It builds the adapter from the Context and ComicChapterActionHelper providers, then sets the
 * ComicCatalogPresenter through the members injector's static method. get() and provideInstance
 * share this path; newComicDetailAndCommentAdapter stops after the constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicChapterActionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicDetailAndCommentAdapter_Factory implements Factory<ComicDetailAndCommentAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ComicChapterActionHelper> actionHelperProvider;

  private final Provider<ComicCatalogPresenter> presenterProvider;

  /**
   * The providers are only stored here; they are read each time an adapter is requested.
   */
  public ComicDetailAndCommentAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<ComicChapterActionHelper> actionHelperProvider,
      Provider<ComicCatalogPresenter> presenterProvider) {
    this.contextProvider = contextProvider;
    this.actionHelperProvider = actionHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ComicDetailAndCommentAdapter get() {
    return provideInstance(contextProvider, actionHelperProvider, presenterProvider);
  }

  public static ComicDetailAndCommentAdapter provideInstance(
      Provider<Context> contextProvider,
      Provider<ComicChapterActionHelper> actionHelperProvider,
      Provider<ComicCatalogPresenter> presenterProvider) {
    // The presenter is set only after construction, so the adapter's constructor cannot use it.
    ComicDetailAndCommentAdapter instance =
        new ComicDetailAndCommentAdapter(contextProvider.get(), actionHelperProvider.get());
    ComicDetailAndCommentAdapter_MembersInjector.injectSetPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static ComicDetailAndCommentAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<ComicChapterActionHelper> actionHelperProvider,
      Provider<ComicCatalogPresenter> presenterProvider) {
    return new ComicDetailAndCommentAdapter_Factory(contextProvider, actionHelperProvider, presenterProvider);
  }

  public static ComicDetailAndCommentAdapter newComicDetailAndCommentAdapter(
      Context context, ComicChapterActionHelper actionHelper) {
    // The adapter returned here keeps a null presenter until setPresenter is called.
    return new ComicDetailAndCommentAdapter(context, actionHelper);
  }
}
