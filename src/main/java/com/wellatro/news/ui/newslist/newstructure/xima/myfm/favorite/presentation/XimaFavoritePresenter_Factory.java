/*
 * Builds XimaFavoritePresenter instances from providers of the refresh presenter, the
 * cancel-favorite use case and the update-favorite use case. get passes the stored providers to
 * provideInstance, which reads each one and calls the package-private constructor. create wraps
 * the providers in a new factory, and newXimaFavoritePresenter calls the constructor with values
 * the caller already has. The third provider is named for setting favorites on top and supplies
 * the XimaUpDateFavoriteUseCase that the presenter uses for both top and cancelTop.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaCancelFavoriteUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaUpDateFavoriteUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaFavoritePresenter_Factory implements Factory<XimaFavoritePresenter> {
    private final Provider<XimaFavoriteRefreshPresenter> refreshPresenterProvider;

    private final Provider<XimaCancelFavoriteUseCase> cancelFavoriteUseCaseProvider;

    private final Provider<XimaUpDateFavoriteUseCase> setTopFavoriteUseCaseProvider;

    public XimaFavoritePresenter_Factory(
            Provider<XimaFavoriteRefreshPresenter> refreshPresenterProvider,
            Provider<XimaCancelFavoriteUseCase> cancelFavoriteUseCaseProvider,
            Provider<XimaUpDateFavoriteUseCase> setTopFavoriteUseCaseProvider) {
        this.refreshPresenterProvider = refreshPresenterProvider;
        this.cancelFavoriteUseCaseProvider = cancelFavoriteUseCaseProvider;
        this.setTopFavoriteUseCaseProvider = setTopFavoriteUseCaseProvider;
    }

    /**
     * Each call reads every provider again, so each call builds a separate presenter with whatever
     * instances the providers return.
     */
    @Override
    public XimaFavoritePresenter get() {
        return provideInstance(
                refreshPresenterProvider, cancelFavoriteUseCaseProvider, setTopFavoriteUseCaseProvider);
    }

    /**
     * Argument order matches the constructor: refresh presenter, cancel use case, update use case.
     */
    public static XimaFavoritePresenter provideInstance(
            Provider<XimaFavoriteRefreshPresenter> refreshPresenterProvider,
            Provider<XimaCancelFavoriteUseCase> cancelFavoriteUseCaseProvider,
            Provider<XimaUpDateFavoriteUseCase> setTopFavoriteUseCaseProvider) {
        return new XimaFavoritePresenter(
                refreshPresenterProvider.get(),
                cancelFavoriteUseCaseProvider.get(),
                setTopFavoriteUseCaseProvider.get());
    }

    public static XimaFavoritePresenter_Factory create(
            Provider<XimaFavoriteRefreshPresenter> refreshPresenterProvider,
            Provider<XimaCancelFavoriteUseCase> cancelFavoriteUseCaseProvider,
            Provider<XimaUpDateFavoriteUseCase> setTopFavoriteUseCaseProvider) {
        return new XimaFavoritePresenter_Factory(
                refreshPresenterProvider,
                cancelFavoriteUseCaseProvider,
                setTopFavoriteUseCaseProvider);
    }

    /**
     * Builds directly from ready values without going through any provider.
     */
    public static XimaFavoritePresenter newXimaFavoritePresenter(
            XimaFavoriteRefreshPresenter refreshPresenter,
            XimaCancelFavoriteUseCase cancelFavoriteUseCase,
            XimaUpDateFavoriteUseCase setTopFavoriteUseCase) {
        return new XimaFavoritePresenter(refreshPresenter, cancelFavoriteUseCase, setTopFavoriteUseCase);
    }
}
