/*
 * Builds ComicCatalogAdapter instances for injection. Each get() takes a Context and an action
 * helper from their providers, calls the constructor, then applies setter injection with a
 * presenter from the third provider. The order matters because setPresenter forwards the presenter
 * to the action helper that the constructor stored.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicChapterActionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicCatalogAdapter_Factory implements Factory<ComicCatalogAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ComicChapterActionHelper> actionHelperProvider;

  private final Provider<ComicReadingHistoryPresenter> presenterProvider;

  public ComicCatalogAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<ComicChapterActionHelper> actionHelperProvider,
      Provider<ComicReadingHistoryPresenter> presenterProvider) {
    this.contextProvider = contextProvider;
    this.actionHelperProvider = actionHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns a new adapter on every call, since provideInstance always constructs one.
   */
  @Override
  public ComicCatalogAdapter get() {
    return provideInstance(contextProvider, actionHelperProvider, presenterProvider);
  }

  public static ComicCatalogAdapter provideInstance(
      Provider<Context> contextProvider,
      Provider<ComicChapterActionHelper> actionHelperProvider,
      Provider<ComicReadingHistoryPresenter> presenterProvider) {
    ComicCatalogAdapter instance =
        new ComicCatalogAdapter(contextProvider.get(), actionHelperProvider.get());
    ComicCatalogAdapter_MembersInjector.injectSetPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling them, so nothing is built until get().
   */
  public static ComicCatalogAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<ComicChapterActionHelper> actionHelperProvider,
      Provider<ComicReadingHistoryPresenter> presenterProvider) {
    return new ComicCatalogAdapter_Factory(contextProvider, actionHelperProvider, presenterProvider);
  }

  /**
   * Runs only the constructor and does not inject the presenter, so a caller must still call
   * setPresenter, for example through ComicCatalogAdapter_MembersInjector.injectSetPresenter.
   */
  public static ComicCatalogAdapter newComicCatalogAdapter(Context context,
      ComicChapterActionHelper actionHelper) {
    return new ComicCatalogAdapter(context, actionHelper);
  }
}
