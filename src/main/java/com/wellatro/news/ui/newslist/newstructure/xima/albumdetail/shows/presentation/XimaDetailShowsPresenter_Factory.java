/*
 * Dagger factory for the presenter. Each get call pulls a refresh presenter, an album doc id and a
 * start position from their providers and builds a new presenter, so the request is built anew
 * each time.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaDetailShowsPresenter_Factory
    implements Factory<XimaDetailShowsPresenter> {
  private final Provider<XimaDetailShowsRefreshPresenter> refreshPresenterProvider;

  private final Provider<String> docIdProvider;

  /**
   * The start comes as a boxed Integer and is unboxed when passed to the constructor, so a null
   * from this provider would throw a NullPointerException.
   */
  private final Provider<Integer> requestStartProvider;

  public XimaDetailShowsPresenter_Factory(
      Provider<XimaDetailShowsRefreshPresenter> refreshPresenterProvider,
      Provider<String> docIdProvider,
      Provider<Integer> requestStartProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.docIdProvider = docIdProvider;
    this.requestStartProvider = requestStartProvider;
  }

  @Override
  public XimaDetailShowsPresenter get() {
    return provideInstance(refreshPresenterProvider, docIdProvider, requestStartProvider);
  }

  public static XimaDetailShowsPresenter provideInstance(
      Provider<XimaDetailShowsRefreshPresenter> refreshPresenterProvider,
      Provider<String> docIdProvider,
      Provider<Integer> requestStartProvider) {
    // The providers are read in constructor order: refresh presenter, doc id, then start.
    return new XimaDetailShowsPresenter(
        refreshPresenterProvider.get(), docIdProvider.get(), requestStartProvider.get());
  }

  public static XimaDetailShowsPresenter_Factory create(
      Provider<XimaDetailShowsRefreshPresenter> refreshPresenterProvider,
      Provider<String> docIdProvider,
      Provider<Integer> requestStartProvider) {
    return new XimaDetailShowsPresenter_Factory(
        refreshPresenterProvider, docIdProvider, requestStartProvider);
  }

  /**
   * Builds a presenter from plain values without going through providers.
   */
  public static XimaDetailShowsPresenter newXimaDetailShowsPresenter(
      XimaDetailShowsRefreshPresenter refreshPresenter, String docId, int requestStart) {
    return
        new XimaDetailShowsPresenter(refreshPresenter, docId, requestStart);
  }
}
