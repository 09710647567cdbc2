/*
 * Supplies the adapter to an existing ComicReadingHistoryRefreshView. It calls the view's injected
 * setRefreshAdapter method with a value drawn from the stored provider.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComicReadingHistoryRefreshView_MembersInjector implements MembersInjector<ComicReadingHistoryRefreshView> {
  private final Provider<ComicReadingHistoryAdapter> adapterProvider;  

  public ComicReadingHistoryRefreshView_MembersInjector(Provider<ComicReadingHistoryAdapter> adapterProvider) {  
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ComicReadingHistoryRefreshView> create(Provider<ComicReadingHistoryAdapter> adapterProvider) {  
    return new ComicReadingHistoryRefreshView_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(ComicReadingHistoryRefreshView instance) {  
    injectSetRefreshAdapter(instance, adapterProvider.get());
  }

  /**
   * This is static so the view factory can reuse it right after constructing the view. It calls
   * the setter rather than writing a field, so setAdapter runs.
   */
  public static void injectSetRefreshAdapter(ComicReadingHistoryRefreshView instance, ComicReadingHistoryAdapter adapter) {  
    instance.setRefreshAdapter(adapter);
  }
}
