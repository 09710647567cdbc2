/*
 * Supplies XimaFavoriteRefreshPresenter objects to Dagger by taking a refresh use case and a
 * load-more use case from their providers and passing them to the presenter's injected
 * constructor. The get, provideInstance and newXimaFavoriteRefreshPresenter methods all end in
 * that constructor. No instance is kept here, so each get call returns a new presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for XimaFavoriteRefreshPresenter.
 */
public final class XimaFavoriteRefreshPresenter_Factory
        implements Factory<XimaFavoriteRefreshPresenter> {
    /**
     * Both providers are stored as given and resolved only when a presenter is built.
     */
    private final Provider<XimaFavoriteRefreshUseCase> refreshUseCaseProvider;
    private final Provider<XimaFavoriteLoadMoreUseCase> loadMoreUseCaseProvider;

    public XimaFavoriteRefreshPresenter_Factory(
            Provider<XimaFavoriteRefreshUseCase> refreshUseCaseProvider,
            Provider<XimaFavoriteLoadMoreUseCase> loadMoreUseCaseProvider) {
        this.refreshUseCaseProvider = refreshUseCaseProvider;
        this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    }

    @Override
    public XimaFavoriteRefreshPresenter get() {
        return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider);
    }

    public static XimaFavoriteRefreshPresenter provideInstance(
            Provider<XimaFavoriteRefreshUseCase> refreshUseCaseProvider,
            Provider<XimaFavoriteLoadMoreUseCase> loadMoreUseCaseProvider) {
        // The use cases are resolved on every call, the refresh one first and then the load-more
        // one, matching the constructor's parameter order.
        return new XimaFavoriteRefreshPresenter(refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
    }

    public static XimaFavoriteRefreshPresenter_Factory create(
            Provider<XimaFavoriteRefreshUseCase> refreshUseCaseProvider,
            Provider<XimaFavoriteLoadMoreUseCase> loadMoreUseCaseProvider) {
        return new XimaFavoriteRefreshPresenter_Factory(refreshUseCaseProvider, loadMoreUseCaseProvider);
    }

    /**
     * Takes use cases that are already resolved, so no provider is involved and the caller
     * controls which instances are shared.
     */
    public static XimaFavoriteRefreshPresenter newXimaFavoriteRefreshPresenter(
            XimaFavoriteRefreshUseCase refreshUseCase, XimaFavoriteLoadMoreUseCase loadMoreUseCase) {
        return new XimaFavoriteRefreshPresenter(refreshUseCase, loadMoreUseCase);
    }
}
