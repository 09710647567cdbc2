/*
 * Dagger factory that builds XimaRankAdapter from two providers, one for a Context and one for a
 * MediaReportElement. get and provideInstance pull a value from each provider on every call and
 * pass both to the package-private constructor, so each call makes a new adapter. create wraps the
 * providers, and newXimaRankAdapter builds an adapter from plain values.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 排行榜-单个榜单
 **/

public final class XimaRankAdapter_Factory implements Factory<XimaRankAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<MediaReportElement> mediaReportElementProvider;

  public XimaRankAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<MediaReportElement> mediaReportElementProvider) {
    this.contextProvider = contextProvider;
    this.mediaReportElementProvider = mediaReportElementProvider;
  }

  @Override
  public XimaRankAdapter get() {
    return provideInstance(contextProvider, mediaReportElementProvider);
  }

  public static XimaRankAdapter provideInstance(
      Provider<Context> contextProvider,
      Provider<MediaReportElement> mediaReportElementProvider) {
    // The Context goes first and the MediaReportElement second, in the order the constructor takes
    // them.
    return new XimaRankAdapter(contextProvider.get(), mediaReportElementProvider.get());
  }

  public static XimaRankAdapter_Factory create(
      Provider<Context> contextProvider,
      Provider<MediaReportElement> mediaReportElementProvider) {
    return new XimaRankAdapter_Factory(contextProvider, mediaReportElementProvider);
  }

  public static XimaRankAdapter newXimaRankAdapter(Context context,
      MediaReportElement mMediaReportElement) {
    return new XimaRankAdapter(context, mMediaReportElement);
  }
}
