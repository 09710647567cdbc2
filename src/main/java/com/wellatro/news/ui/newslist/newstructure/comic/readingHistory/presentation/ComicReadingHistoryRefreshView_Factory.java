/*
 * Creates ComicReadingHistoryRefreshView instances for injection in two steps. First it builds the
 * view with a context from one provider. Then it passes an adapter from the second provider to
 * setRefreshAdapter. get delegates to provideInstance, and create wraps the two providers.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicReadingHistoryRefreshView_Factory implements Factory<ComicReadingHistoryRefreshView> {
  private final Provider<Context> contextProvider;

  private final Provider<ComicReadingHistoryAdapter> adapterProvider;

  public ComicReadingHistoryRefreshView_Factory(
      Provider<Context> contextProvider, 
      Provider<ComicReadingHistoryAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public ComicReadingHistoryRefreshView get() {  
    return provideInstance(contextProvider, adapterProvider);
  }

  public static ComicReadingHistoryRefreshView provideInstance(Provider<Context> contextProvider, Provider<ComicReadingHistoryAdapter> adapterProvider) {
    ComicReadingHistoryRefreshView instance = new ComicReadingHistoryRefreshView(contextProvider.get());
    // The adapter is set only after the constructor has installed the layout manager and item
    // spacing.
    ComicReadingHistoryRefreshView_MembersInjector.injectSetRefreshAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static ComicReadingHistoryRefreshView_Factory create(Provider<Context> contextProvider, Provider<ComicReadingHistoryAdapter> adapterProvider) {
    return new ComicReadingHistoryRefreshView_Factory(contextProvider, adapterProvider);
  }

  /**
   * Builds the view without an adapter; a caller using this must set one itself before the list
   * can show rows.
   */
  public static ComicReadingHistoryRefreshView newComicReadingHistoryRefreshView(Context context) {
    return new ComicReadingHistoryRefreshView(context);
  }
}
