/*
 * Supplies VineContract.Presenter by calling createPresenter on a held VineSingleModule. The
 * factory keeps one Provider for each of four use cases. get forwards to provideInstance, which
 * resolves all four providers in a fixed order (refresh, increase, decrease, update) and passes
 * the instances to proxyCreatePresenter, where a null result is refused. create builds the factory
 * from the same five inputs.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VineSingleModule_CreatePresenterFactory implements Factory<VineContract.Presenter> {
    /**
     * The view, cover list, play id and source held by this module were set from the Intent, and
     * they decide which presenter createPresenter returns.
     */
    private final VineSingleModule module;

    /**
     * This provider yields the refresh use case; each of the other three providers likewise
     * supplies one createPresenter argument.
     */
    private final Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> refreshUseCaseProvider;

    private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private final Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider;

    public VineSingleModule_CreatePresenterFactory(VineSingleModule module, Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> refreshUseCaseProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider, Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {  
        this.module = module;
        this.refreshUseCaseProvider = refreshUseCaseProvider;
        this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
        this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
        this.updateUseCaseProvider = updateUseCaseProvider;
    }

    @Override
    public VineContract.Presenter get() {  
        // Each get call resolves all four providers and calls createPresenter again; this class
        // holds no cached presenter.
        return provideInstance(module, refreshUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
    }

    public static VineContract.Presenter provideInstance(VineSingleModule module, Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> refreshUseCaseProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider, Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {  
        // All four providers are resolved even when the module then returns the empty presenter,
        // because createPresenter checks the view and cover list only after it has received its
        // arguments.
        return proxyCreatePresenter(module, refreshUseCaseProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get(), updateUseCaseProvider.get());
    }

    public static VineSingleModule_CreatePresenterFactory create(VineSingleModule module, Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> refreshUseCaseProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider, Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {  
        return new VineSingleModule_CreatePresenterFactory(module, refreshUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
    }

    /**
     * A null from createPresenter makes Preconditions.checkNotNull throw a NullPointerException
     * with the given message. When a view and cover list are present, the module returns a new
     * VineSinglePresenter; otherwise it returns VineEmptyPresenter.getInstance().
     */
    public static VineContract.Presenter proxyCreatePresenter(VineSingleModule instance, RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> refreshUseCase, IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase, FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {  
        return Preconditions.checkNotNull(instance.createPresenter(refreshUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
