/*
 * Constructs TestNewsListPresenter from a provider of RefreshPresenter and a provider of
 * RefreshData. get() resolves both and calls the constructor, which also registers the new
 * presenter as a listener on that RefreshPresenter. Each call therefore returns a new instance
 * that is already subscribed, unless scoping outside this factory caches it.
 * newTestNewsListPresenter does the same from values that are already resolved.
 */
package com.wellatro.news.ui.newslist.newstructure.test.newslist;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestNewsListPresenter_Factory implements Factory<TestNewsListPresenter> {
  private final Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>>
      refreshPresenterProvider;

  private final Provider<RefreshData> refreshDataProvider;

  public TestNewsListPresenter_Factory(
      Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>>
          refreshPresenterProvider,
      Provider<RefreshData> refreshDataProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.refreshDataProvider = refreshDataProvider;
  }

  @Override
  public TestNewsListPresenter get() {
    return provideInstance(refreshPresenterProvider, refreshDataProvider);
  }

  public static TestNewsListPresenter provideInstance(
      Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>>
          refreshPresenterProvider,
      Provider<RefreshData> refreshDataProvider) {
    // Resolves RefreshPresenter before RefreshData, the same order as the constructor's
    // parameters.
    return new TestNewsListPresenter(refreshPresenterProvider.get(), refreshDataProvider.get());
  }

  public static TestNewsListPresenter_Factory create(
      Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>>
          refreshPresenterProvider,
      Provider<RefreshData> refreshDataProvider) {
    return new TestNewsListPresenter_Factory(refreshPresenterProvider, refreshDataProvider);
  }

  public static TestNewsListPresenter newTestNewsListPresenter(
      RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> presenter,
      RefreshData refreshData) {
    return new TestNewsListPresenter(presenter, refreshData);
  }
}
