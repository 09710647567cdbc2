/*
 * Builds XimaHistoryAdapter instances for Dagger. get and provideInstance take a Context and a
 * MediaReportElement from their providers on each call and construct a new adapter. create only
 * wraps the two providers, and newXimaHistoryAdapter builds an adapter straight from values
 * already in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaHistoryAdapter_Factory implements Factory<XimaHistoryAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<MediaReportElement> mediaReportElementProvider;

  public XimaHistoryAdapter_Factory(Provider<Context> contextProvider,
      Provider<MediaReportElement> mediaReportElementProvider) {
    this.contextProvider = contextProvider;
    this.mediaReportElementProvider = mediaReportElementProvider;
  }

  @Override
  public XimaHistoryAdapter get() {
    return provideInstance(contextProvider, mediaReportElementProvider);
  }

  public static XimaHistoryAdapter provideInstance(Provider<Context> contextProvider,
      Provider<MediaReportElement> mediaReportElementProvider) {
    // Both providers are read at call time, context first and then the media report element, and
    // nothing is cached, so each get returns a fresh adapter.
    return new XimaHistoryAdapter(contextProvider.get(), mediaReportElementProvider.get());
  }

  public static XimaHistoryAdapter_Factory create(Provider<Context> contextProvider,
      Provider<MediaReportElement> mediaReportElementProvider) {
    return new XimaHistoryAdapter_Factory(contextProvider, mediaReportElementProvider);
  }

  public static XimaHistoryAdapter newXimaHistoryAdapter(Context context,
      MediaReportElement mediaReportElement) {
    return new XimaHistoryAdapter(context, mediaReportElement);
  }
}
