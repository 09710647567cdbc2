/*
 * Builds TestOppoListPresenter instances for Dagger. The get method resolves the refresh presenter
 * through its Provider on each call and constructs a new presenter, and static helpers let a
 * caller create the factory or build a presenter from a dependency it already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestOppoListPresenter_Factory implements Factory<TestOppoListPresenter> {

    /**
     * Resolved lazily, so the provider's own scoping decides whether repeated get calls receive
     * the same refresh presenter.
     */
    private final Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>>
            refreshPresenterProvider;

    public TestOppoListPresenter_Factory(
            Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>>
                    refreshPresenterProvider) {
        this.refreshPresenterProvider = refreshPresenterProvider;
    }

    @Override
    public TestOppoListPresenter get() {
        // Delegates to the static path so instance and static creation share one construction
        // route.
        return provideInstance(refreshPresenterProvider);
    }

    public static TestOppoListPresenter provideInstance(
            Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>>
                    refreshPresenterProvider) {
        return new TestOppoListPresenter(refreshPresenterProvider.get());
    }

    public static TestOppoListPresenter_Factory create(
            Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>>
                    refreshPresenterProvider) {
        return new TestOppoListPresenter_Factory(refreshPresenterProvider);
    }

    /**
     * Skips the Provider entirely, for callers that already hold the refresh presenter.
     */
    public static TestOppoListPresenter newTestOppoListPresenter(
            RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> refreshPresenter) {
        return new TestOppoListPresenter(refreshPresenter);
    }
}
