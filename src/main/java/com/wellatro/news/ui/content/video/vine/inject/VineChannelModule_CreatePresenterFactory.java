/*
 * Dagger factory that produces the Vine presenter by resolving six use-case providers and passing
 * their values to VineChannelModule.createPresenter. The instance path through get() and the
 * static path through provideInstance both end in proxyCreatePresenter, which calls the module and
 * rejects a null result with Preconditions.checkNotNull. The factory holds no presenter of its
 * own, so each get() call asks the providers again and invokes createPresenter anew; keeping one
 * instance per scope is not done here.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.ReadCacheUseCase;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VineChannelModule_CreatePresenterFactory implements Factory<VineContract.Presenter> {
    private final VineChannelModule module;

    /**
     * Providers are held unresolved; nothing is built until get() runs.
     */
    private final Provider<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>> refreshUseCaseProvider;

    private final Provider<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> loadMoreUseCaseProvider;

    private final Provider<ReadCacheUseCase<Card>> readCacheUseCaseProvider;

    private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private final Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider;

    /**
     * Only stores references; no provider is called while constructing, so the factory can be
     * created before its dependencies are ready.
     */
    public VineChannelModule_CreatePresenterFactory(VineChannelModule module,
            Provider<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>> refreshUseCaseProvider,
            Provider<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> loadMoreUseCaseProvider,
            Provider<ReadCacheUseCase<Card>> readCacheUseCaseProvider,
            Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
            Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
            Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
        this.module = module;
        this.refreshUseCaseProvider = refreshUseCaseProvider;
        this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
        this.readCacheUseCaseProvider = readCacheUseCaseProvider;
        this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
        this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
        this.updateUseCaseProvider = updateUseCaseProvider;
    }

    @Override
    public VineContract.Presenter get() {
        // Forwards this instance's stored module and providers to the static path.
        return provideInstance(module, refreshUseCaseProvider, loadMoreUseCaseProvider, readCacheUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
    }

    public static VineContract.Presenter provideInstance(VineChannelModule module,
            Provider<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>> refreshUseCaseProvider,
            Provider<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> loadMoreUseCaseProvider,
            Provider<ReadCacheUseCase<Card>> readCacheUseCaseProvider,
            Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
            Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
            Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
        // All six get() calls run, in argument order, before createPresenter, so the use cases are
        // obtained even when the module then returns VineEmptyPresenter.
        return proxyCreatePresenter(module, refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), readCacheUseCaseProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get(), updateUseCaseProvider.get());
    }

    /**
     * Static entry point that does the same as the constructor with the same module and providers.
     */
    public static VineChannelModule_CreatePresenterFactory create(VineChannelModule module,
            Provider<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>> refreshUseCaseProvider,
            Provider<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> loadMoreUseCaseProvider,
            Provider<ReadCacheUseCase<Card>> readCacheUseCaseProvider,
            Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
            Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
            Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
        return new VineChannelModule_CreatePresenterFactory(module, refreshUseCaseProvider, loadMoreUseCaseProvider, readCacheUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
    }

    public static VineContract.Presenter proxyCreatePresenter(VineChannelModule instance,
            RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> refreshUseCase,
            LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> loadMoreUseCase,
            ReadCacheUseCase<Card> readCacheUseCase, IncreaseRefCountUseCase increaseRefCountUseCase,
            DecreaseRefCountUseCase decreaseRefCountUseCase,
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        // A null from createPresenter throws NullPointerException with this message instead of
        // being returned.
        return Preconditions.checkNotNull(instance.createPresenter(refreshUseCase, loadMoreUseCase, readCacheUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
