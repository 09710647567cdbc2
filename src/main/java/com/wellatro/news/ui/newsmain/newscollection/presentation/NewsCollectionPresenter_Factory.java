/*
 * Supplies NewsCollectionPresenter instances to Dagger. get() forwards to the static
 * provideInstance, which asks the stored provider for a NewsCollectionRefreshPresenter on each
 * call and passes it to the presenter's constructor; create builds the factory from that one
 * provider.
 */
package com.wellatro.news.ui.newsmain.newscollection.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsCollectionPresenter_Factory
    implements Factory<NewsCollectionPresenter> {
  private final Provider<NewsCollectionRefreshPresenter> refreshPresenterProvider;

  public NewsCollectionPresenter_Factory(
      Provider<NewsCollectionRefreshPresenter> refreshPresenterProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public NewsCollectionPresenter get() {
    return provideInstance(refreshPresenterProvider);
  }

  public static NewsCollectionPresenter provideInstance(
      Provider<NewsCollectionRefreshPresenter> refreshPresenterProvider) {
    return new NewsCollectionPresenter(refreshPresenterProvider.get());
  }

  public static NewsCollectionPresenter_Factory create(
      Provider<NewsCollectionRefreshPresenter> refreshPresenterProvider) {
    return new NewsCollectionPresenter_Factory(refreshPresenterProvider);
  }

  /**
   * Skips providers: the caller passes an already built refresh presenter straight to the
   * constructor.
   */
  public static NewsCollectionPresenter newNewsCollectionPresenter(
      NewsCollectionRefreshPresenter refreshPresenter) {
    return new NewsCollectionPresenter(refreshPresenter);
  }
}
