/*
 * Dagger-style factory for XimaDetailShowsRefreshPresenter. It holds one Provider per constructor
 * argument and asks each provider for a fresh value every time a presenter is built. create wraps
 * the providers in a factory and get delegates to provideInstance.
 * newXimaDetailShowsRefreshPresenter builds a presenter directly from ready use cases without
 * going through any provider.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation;

import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaDetailShowsRefreshPresenter_Factory implements Factory<XimaDetailShowsRefreshPresenter> {

    /**
     * The providers are stored and never resolved here; they are resolved only when a presenter is
     * requested.
     */
    private final Provider<XimaDetailShowsRefreshUseCase> refreshUseCaseProvider;
    private final Provider<XimaDetailShowsLoadMoreUseCase> loadMoreUseCaseProvider;
    private final Provider<XimaDetailShowsGetListUseCase> getListUseCaseProvider;

    public XimaDetailShowsRefreshPresenter_Factory(Provider<XimaDetailShowsRefreshUseCase> refreshUseCaseProvider, Provider<XimaDetailShowsLoadMoreUseCase> loadMoreUseCaseProvider, Provider<XimaDetailShowsGetListUseCase> getListUseCaseProvider){
        this.refreshUseCaseProvider = refreshUseCaseProvider;
        this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
        this.getListUseCaseProvider = getListUseCaseProvider;
    }


    @Override
    public XimaDetailShowsRefreshPresenter get() {
        // Nothing is cached, so each call builds a new presenter; any reuse comes from the
        // surrounding scope.
        return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
    }


    /**
     * Calls get() on each provider in constructor order: refresh, then load-more, then get-list.
     * Whatever each provider returns goes straight into the constructor.
     */
    public static XimaDetailShowsRefreshPresenter provideInstance(Provider<XimaDetailShowsRefreshUseCase> refreshUseCaseProvider, Provider<XimaDetailShowsLoadMoreUseCase> loadMoreUseCaseProvider, Provider<XimaDetailShowsGetListUseCase> getListUseCaseProvider) {
        return new XimaDetailShowsRefreshPresenter(refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), getListUseCaseProvider.get());
    }



    /**
     * Static entry point that only stores the three providers; no use case is created until get()
     * runs.
     */
    public static XimaDetailShowsRefreshPresenter_Factory create(Provider<XimaDetailShowsRefreshUseCase> refreshUseCaseProvider, Provider<XimaDetailShowsLoadMoreUseCase> loadMoreUseCaseProvider, Provider<XimaDetailShowsGetListUseCase> getListUseCaseProvider) {
        return new XimaDetailShowsRefreshPresenter_Factory(refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
    }


    /**
     * Bypasses the providers for callers that already hold the three use case instances.
     */
    public static XimaDetailShowsRefreshPresenter newXimaDetailShowsRefreshPresenter(XimaDetailShowsRefreshUseCase refreshUseCase, XimaDetailShowsLoadMoreUseCase loadMoreUseCase, XimaDetailShowsGetListUseCase getListUseCase) {
        return new XimaDetailShowsRefreshPresenter(refreshUseCase, loadMoreUseCase, getListUseCase);
    }

}
