/*
 * Creates TestAdListPresenter objects for injection from one provider of the card
 * RefreshPresenter. get() goes through provideInstance, which asks the provider for a value and
 * calls the presenter constructor. create wraps a provider in a factory, and
 * newTestAdListPresenter accepts a RefreshPresenter the caller already has.
 */
package com.wellatro.news.ui.newslist.newstructure.test.adlist;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestAdListPresenter_Factory implements Factory<TestAdListPresenter> {
  private final Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>> refreshPresenterProvider;

  public TestAdListPresenter_Factory(
      Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>> refreshPresenterProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public TestAdListPresenter get() {
    // This factory stores no presenter. Each get() builds a new one and asks the provider again.
    return provideInstance(refreshPresenterProvider);
  }

  public static TestAdListPresenter provideInstance(
      Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>> refreshPresenterProvider) {
    return new TestAdListPresenter(refreshPresenterProvider.get());
  }

  public static TestAdListPresenter_Factory create(
      Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>> refreshPresenterProvider) {
    // Stores the provider without calling it. No RefreshPresenter is requested until get() runs.
    return new TestAdListPresenter_Factory(refreshPresenterProvider);
  }

  public static TestAdListPresenter newTestAdListPresenter(
      RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> refreshPresenter) {
    return new TestAdListPresenter(refreshPresenter);
  }
}
