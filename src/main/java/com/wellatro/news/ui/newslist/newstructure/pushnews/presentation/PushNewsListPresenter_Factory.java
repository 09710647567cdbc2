/*
 * Dagger factory that builds a PushNewsListPresenter from four providers. get() and
 * provideInstance resolve every provider at call time and pass the results to the package-private
 * constructor. newPushNewsListPresenter does the same with ready values, and create only wraps the
 * providers in a new factory.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.presentation;

import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushNewsListPresenter_Factory implements Factory<PushNewsListPresenter> {
    /**
     * The providers are stored but not resolved here, so nothing is built until get() is called.
     */
    private final Provider<PushNewsListData> pushNewsListDataProvider;

    private final Provider<PushNewsListRefreshPresenter> refreshPresenterProvider;

    private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    public PushNewsListPresenter_Factory(Provider<PushNewsListData> pushNewsListDataProvider, Provider<PushNewsListRefreshPresenter> refreshPresenterProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
        this.pushNewsListDataProvider = pushNewsListDataProvider;
        this.refreshPresenterProvider = refreshPresenterProvider;
        this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
        this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
    }

    @Override
    public PushNewsListPresenter get() {
        // This factory caches nothing: each get() constructs a new presenter from fresh provider
        // calls.
        return provideInstance(pushNewsListDataProvider, refreshPresenterProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider);
    }

    public static PushNewsListPresenter provideInstance(Provider<PushNewsListData> pushNewsListDataProvider, Provider<PushNewsListRefreshPresenter> refreshPresenterProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
        // Provider values are read in the constructor's parameter order: data, refresh presenter,
        // increase use case, then decrease use case.
        return new PushNewsListPresenter(pushNewsListDataProvider.get(), refreshPresenterProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get());
    }

    public static PushNewsListPresenter_Factory create(Provider<PushNewsListData> pushNewsListDataProvider, Provider<PushNewsListRefreshPresenter> refreshPresenterProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
        return new PushNewsListPresenter_Factory(pushNewsListDataProvider, refreshPresenterProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider);
    }

    /**
     * Skips the providers, for callers in this package that already hold concrete instances.
     */
    public static PushNewsListPresenter newPushNewsListPresenter(PushNewsListData pushNewsListData, PushNewsListRefreshPresenter refreshPresenter, IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase) {
        return new PushNewsListPresenter(pushNewsListData, refreshPresenter, increaseRefCountUseCase, decreaseRefCountUseCase);
    }
}
