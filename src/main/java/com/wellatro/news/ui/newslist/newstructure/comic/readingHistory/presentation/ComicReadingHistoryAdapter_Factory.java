/*
 * Builds ComicReadingHistoryAdapter for Dagger in two steps: constructor injection with the
 * Context, then field injection of the page presenter through the members injector. Each get call
 * pulls new values from both providers, so whether instances are shared depends on how those
 * providers are scoped.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicReadingHistoryAdapter_Factory implements Factory<ComicReadingHistoryAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ComicReadingHistoryPagePresenter> pagePresenterProvider;

  public ComicReadingHistoryAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<ComicReadingHistoryPagePresenter> pagePresenterProvider) {
    this.contextProvider = contextProvider;
    this.pagePresenterProvider = pagePresenterProvider;
  }

  @Override
  public ComicReadingHistoryAdapter get() {
    return provideInstance(contextProvider, pagePresenterProvider);
  }

  public static ComicReadingHistoryAdapter provideInstance(
      Provider<Context> contextProvider,
      Provider<ComicReadingHistoryPagePresenter> pagePresenterProvider) {
    // The constructor needs only the Context. pagePresenter stays null until the next line sets
    // it.
    ComicReadingHistoryAdapter instance = new ComicReadingHistoryAdapter(contextProvider.get());
    ComicReadingHistoryAdapter_MembersInjector.injectPagePresenter(instance, pagePresenterProvider.get());
    return instance;
  }

  public static ComicReadingHistoryAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<ComicReadingHistoryPagePresenter> pagePresenterProvider) {
    return new ComicReadingHistoryAdapter_Factory(contextProvider, pagePresenterProvider);
  }

  /**
   * Builds the adapter without setting pagePresenter, so the caller must inject it before any rows
   * are created.
   */
  public static ComicReadingHistoryAdapter newComicReadingHistoryAdapter(Context context) {
    return new ComicReadingHistoryAdapter(context);
  }
}
