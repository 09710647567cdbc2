/*
 * Dagger factory for PushNewsListRefreshPresenter that holds three use-case providers. get() and
 * provideInstance call each provider once per construction and pass the refresh, load-more and
 * update use cases in that order. newPushNewsListRefreshPresenter takes ready instances instead,
 * and create only wraps the providers in a new factory.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.presentation;

import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushNewsListRefreshPresenter_Factory implements Factory<PushNewsListRefreshPresenter> {
    /**
     * Kept unresolved, so the use cases are requested only when get() runs.
     */
    private final Provider<PushNewsListRefreshUseCase> refreshUseCaseProvider;

    private final Provider<PushNewsListLoadMoreUseCase> loadMoreUseCaseProvider;

    private final Provider<PushNewsListUpdateUseCase> updateUseCaseProvider;

    public PushNewsListRefreshPresenter_Factory(Provider<PushNewsListRefreshUseCase> refreshUseCaseProvider, Provider<PushNewsListLoadMoreUseCase> loadMoreUseCaseProvider, Provider<PushNewsListUpdateUseCase> updateUseCaseProvider) {
        this.refreshUseCaseProvider = refreshUseCaseProvider;
        this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
        this.updateUseCaseProvider = updateUseCaseProvider;
    }

    @Override
    public PushNewsListRefreshPresenter get() {
        // No caching happens in this factory: each get() call yields a new refresh presenter.
        return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
    }

    public static PushNewsListRefreshPresenter provideInstance(Provider<PushNewsListRefreshUseCase> refreshUseCaseProvider, Provider<PushNewsListLoadMoreUseCase> loadMoreUseCaseProvider, Provider<PushNewsListUpdateUseCase> updateUseCaseProvider) {
        // The argument order must match the constructor: refresh, then load more, then update.
        return new PushNewsListRefreshPresenter(refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), updateUseCaseProvider.get());
    }

    public static PushNewsListRefreshPresenter_Factory create(Provider<PushNewsListRefreshUseCase> refreshUseCaseProvider, Provider<PushNewsListLoadMoreUseCase> loadMoreUseCaseProvider, Provider<PushNewsListUpdateUseCase> updateUseCaseProvider) {
        return new PushNewsListRefreshPresenter_Factory(refreshUseCaseProvider, loadMoreUseCaseProvider, updateUseCaseProvider);
    }

    /**
     * Skips the providers, for callers that already hold the three use case instances.
     */
    public static PushNewsListRefreshPresenter newPushNewsListRefreshPresenter(PushNewsListRefreshUseCase refreshUseCase, PushNewsListLoadMoreUseCase loadMoreUseCase, PushNewsListUpdateUseCase updateUseCase) {
        return new PushNewsListRefreshPresenter(refreshUseCase, loadMoreUseCase, updateUseCase);
    }
}
