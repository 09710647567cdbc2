/*
 * Dagger factory for the category list presenter. get hands the two use-case providers to
 * provideInstance, which reads each provider once and passes the results to the presenter
 * constructor; no injection step follows. create wraps providers in a new factory, while
 * newXimaCategoryListRefreshPresenter skips providers and takes ready use cases.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation;

import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaCategoryListRefreshPresenter_Factory implements Factory<XimaCategoryListRefreshPresenter> {
    /**
     * Supplies the refresh use case. Whether each get returns a new object depends on how this
     * provider is bound.
     */
    private final Provider<XimaCategoryListRefreshUseCase> refreshUseCaseProvider;

    private final Provider<XimaCategoryListLoadMoreUseCase> loadMoreUseCaseProvider;

    public XimaCategoryListRefreshPresenter_Factory(
            Provider<XimaCategoryListRefreshUseCase> refreshUseCaseProvider,
            Provider<XimaCategoryListLoadMoreUseCase> loadMoreUseCaseProvider) {
        this.refreshUseCaseProvider = refreshUseCaseProvider;
        this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    }

    @Override
    public XimaCategoryListRefreshPresenter get() {
        // Every call constructs a new presenter; this factory keeps no instance of its own between
        // calls.
        return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider);
    }

    public static XimaCategoryListRefreshPresenter provideInstance(
            Provider<XimaCategoryListRefreshUseCase> refreshUseCaseProvider,
            Provider<XimaCategoryListLoadMoreUseCase> loadMoreUseCaseProvider) {
        return new XimaCategoryListRefreshPresenter(
                refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
    }

    public static XimaCategoryListRefreshPresenter_Factory create(
            Provider<XimaCategoryListRefreshUseCase> refreshUseCaseProvider,
            Provider<XimaCategoryListLoadMoreUseCase> loadMoreUseCaseProvider) {
        return new XimaCategoryListRefreshPresenter_Factory(refreshUseCaseProvider, loadMoreUseCaseProvider);
    }

    /**
     * Passes the given use cases directly to the constructor without touching any provider.
     */
    public static XimaCategoryListRefreshPresenter newXimaCategoryListRefreshPresenter(
            XimaCategoryListRefreshUseCase refreshUseCase, XimaCategoryListLoadMoreUseCase loadMoreUseCase) {
        return new XimaCategoryListRefreshPresenter(refreshUseCase, loadMoreUseCase);
    }
}
