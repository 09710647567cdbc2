/*
 * Builds the Vine hot-tracking presenter for Dagger by taking four use cases from their providers
 * and handing them to VineHotTrackingModule.createPresenter. A call to get() goes to
 * provideInstance, which resolves every provider, and then to proxyCreatePresenter, which calls
 * the module and turns a null result into a NullPointerException. The static create and
 * provideInstance methods let a component build the factory, or the value, without holding an
 * instance. The module and the providers are fixed at construction and never change afterwards.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.domain.VineHotTrackingRequest;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VineHotTrackingModule_CreatePresenterFactory implements Factory<VineContract.Presenter> {
    /**
     * Module whose createPresenter method makes the presenter; it is called again on every get().
     */
    private final VineHotTrackingModule module;

    /**
     * Supplies the refresh use case typed over Card, VineHotTrackingRequest and
     * RefreshResponse<Card>, which is the first argument to createPresenter.
     */
    private final Provider<RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>>> refreshUseCaseProvider;

    private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private final Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider;

    /**
     * Only stores references and calls no provider, so nothing is resolved until get() runs.
     */
    public VineHotTrackingModule_CreatePresenterFactory(VineHotTrackingModule module, Provider<RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>>> refreshUseCaseProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider, Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
        this.module = module;
        this.refreshUseCaseProvider = refreshUseCaseProvider;
        this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
        this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
        this.updateUseCaseProvider = updateUseCaseProvider;
    }

    @Override
    public VineContract.Presenter get() {
        return provideInstance(module, refreshUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
    }

    /**
     * Java evaluates arguments left to right, so the refresh, increase, decrease and update
     * providers are resolved in that order before the module is called. Each call resolves them
     * again, so whether the presenter receives shared or fresh use cases depends on how those
     * providers are scoped.
     */
    public static VineContract.Presenter provideInstance(VineHotTrackingModule module, Provider<RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>>> refreshUseCaseProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider, Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
        return proxyCreatePresenter(module, refreshUseCaseProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get(), updateUseCaseProvider.get());
    }

    public static VineHotTrackingModule_CreatePresenterFactory create(VineHotTrackingModule module, Provider<RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>>> refreshUseCaseProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider, Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
        return new VineHotTrackingModule_CreatePresenterFactory(module, refreshUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException with the given message if
     * createPresenter returns null, so callers of get() never receive null from this path.
     */
    public static VineContract.Presenter proxyCreatePresenter(VineHotTrackingModule instance, RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>> refreshUseCase, IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase, FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        return Preconditions.checkNotNull(instance.createPresenter(refreshUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
