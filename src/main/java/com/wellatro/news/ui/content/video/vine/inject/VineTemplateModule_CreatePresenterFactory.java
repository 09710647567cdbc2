/*
 * Adapts VineTemplateModule.createPresenter to a Factory of VineContract.Presenter. The
 * constructor stores the module and five providers. get() hands them to provideInstance, which
 * resolves each provider and passes the results to proxyCreatePresenter, which calls the module
 * and rejects a null result. The static create, provideInstance and proxyCreatePresenter methods
 * let callers start at whichever stage they already hold the inputs for.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no presenter itself: every get() builds a new one, so keeping one presenter per scope is
 * left to whatever wraps this factory.
 */
public final class VineTemplateModule_CreatePresenterFactory implements Factory<VineContract.Presenter> {
    /**
     * Carries the docid, flags and ids read from the Intent, so every presenter from this factory
     * is built from the same launch data.
     */
    private final VineTemplateModule module;

    /**
     * Providers are stored unresolved, so no use case is built until get() runs.
     */
    private final Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> refreshUseCaseProvider;

    private final Provider<LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider;

    private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private final Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider;

    public VineTemplateModule_CreatePresenterFactory(VineTemplateModule module, Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> refreshUseCaseProvider, Provider<LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider, Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
        this.module = module;
        this.refreshUseCaseProvider = refreshUseCaseProvider;
        this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
        this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
        this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
        this.updateUseCaseProvider = updateUseCaseProvider;
    }

    @Override
    public VineContract.Presenter get() {
        // Delegates with the stored fields, so get() and a direct provideInstance call with the
        // same arguments behave the same.
        return provideInstance(module, refreshUseCaseProvider, loadMoreUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
    }

    public static VineContract.Presenter provideInstance(VineTemplateModule module,
            Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> refreshUseCaseProvider, Provider<LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider, Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
        // All five providers are resolved left to right before the module runs, so each use case
        // is built even when createPresenter then returns the empty presenter. An exception from
        // any provider stops the call before the module is reached.
        return proxyCreatePresenter(module, refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get(), updateUseCaseProvider.get());
    }

    public static VineTemplateModule_CreatePresenterFactory create(VineTemplateModule module, Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> refreshUseCaseProvider, Provider<LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider, Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
        // Only wraps the arguments; no provider is called here.
        return new VineTemplateModule_CreatePresenterFactory(module, refreshUseCaseProvider, loadMoreUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
    }

    public static VineContract.Presenter proxyCreatePresenter(VineTemplateModule instance,
            RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> refreshUseCase, LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>> loadMoreUseCase, IncreaseRefCountUseCase increaseCountUseCase, DecreaseRefCountUseCase decreaseCountUseCase, FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        // Preconditions.checkNotNull throws a NullPointerException carrying this message when
        // createPresenter returns null, so callers never receive a null presenter.
        return Preconditions.checkNotNull(instance.createPresenter(refreshUseCase, loadMoreUseCase, increaseCountUseCase, decreaseCountUseCase, updateUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
