/*
 * Builds XimaPaidAdapter instances for Dagger from a Context provider and a MediaReportElement
 * provider. get and provideInstance read both providers on every call and construct a new adapter
 * each time. create wraps the providers in a factory, and newXimaPaidAdapter builds an adapter
 * straight from values the caller already holds, without any provider.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaPaidAdapter_Factory implements Factory<XimaPaidAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<MediaReportElement> mediaReportElementProvider;

  public XimaPaidAdapter_Factory(Provider<Context> contextProvider,
      Provider<MediaReportElement> mediaReportElementProvider) {
    this.contextProvider = contextProvider;
    this.mediaReportElementProvider = mediaReportElementProvider;
  }

  @Override
  public XimaPaidAdapter get() {
    return provideInstance(contextProvider, mediaReportElementProvider);
  }

  public static XimaPaidAdapter provideInstance(Provider<Context> contextProvider,
      Provider<MediaReportElement> mediaReportElementProvider) {
    // The Context provider is read before the MediaReportElement provider, since Java evaluates
    // arguments left to right.
    return new XimaPaidAdapter(contextProvider.get(), mediaReportElementProvider.get());
  }

  public static XimaPaidAdapter_Factory create(Provider<Context> contextProvider,
      Provider<MediaReportElement> mediaReportElementProvider) {
    return new XimaPaidAdapter_Factory(contextProvider, mediaReportElementProvider);
  }

  public static XimaPaidAdapter newXimaPaidAdapter(Context context,
      MediaReportElement mediaReportElement) {
    return new XimaPaidAdapter(context, mediaReportElement);
  }
}
