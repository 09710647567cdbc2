/*
 * Creates the refresh presenter for Dagger by resolving the cache-read, refresh and load-more use
 * cases from their Providers and passing them to the module's provideRefreshPresenter. Resolution
 * happens inside get rather than in the constructor, so building the factory constructs no use
 * case. The result is null-checked, and a NullPointerException with a fixed message is thrown when
 * the module returns null.
 */
package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.ReadCardCacheUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TestOppoModule_ProvideRefreshPresenterFactory
        implements Factory<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>> {

    private final TestOppoModule module;

    /**
     * Yields the concrete card cache-reading use case, unlike the generic use-case types of the
     * two providers below.
     */
    private final Provider<ReadCardCacheUseCase> readCacheUseCaseProvider;

    /**
     * Both generic providers carry the Card, RefreshRequest and RefreshResponse<Card> type
     * arguments that the module method expects.
     */
    private final Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
            refreshUseCaseProvider;

    private final Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
            loadMoreUseCaseProvider;

    public TestOppoModule_ProvideRefreshPresenterFactory(
            TestOppoModule module,
            Provider<ReadCardCacheUseCase> readCacheUseCaseProvider,
            Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
                    refreshUseCaseProvider,
            Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
                    loadMoreUseCaseProvider) {
        this.module = module;
        this.readCacheUseCaseProvider = readCacheUseCaseProvider;
        this.refreshUseCaseProvider = refreshUseCaseProvider;
        this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    }

    @Override
    public RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> get() {
        // Providers are passed unresolved so provideInstance decides when each dependency is
        // fetched.
        return provideInstance(
                module, readCacheUseCaseProvider, refreshUseCaseProvider, loadMoreUseCaseProvider);
    }

    public static RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> provideInstance(
            TestOppoModule module,
            Provider<ReadCardCacheUseCase> readCacheUseCaseProvider,
            Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
                    refreshUseCaseProvider,
            Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
                    loadMoreUseCaseProvider) {
        // The providers are asked in argument order, first cache-read, then refresh, then
        // load-more. Each may in turn build a use case from its repository and schedulers.
        return proxyProvideRefreshPresenter(
                module,
                readCacheUseCaseProvider.get(),
                refreshUseCaseProvider.get(),
                loadMoreUseCaseProvider.get());
    }

    public static TestOppoModule_ProvideRefreshPresenterFactory create(
            TestOppoModule module,
            Provider<ReadCardCacheUseCase> readCacheUseCaseProvider,
            Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
                    refreshUseCaseProvider,
            Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
                    loadMoreUseCaseProvider) {
        // Only stores the providers, and nothing is resolved until get is called.
        return new TestOppoModule_ProvideRefreshPresenterFactory(
                module, readCacheUseCaseProvider, refreshUseCaseProvider, loadMoreUseCaseProvider);
    }

    public static RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>
            proxyProvideRefreshPresenter(
                    TestOppoModule instance,
                    ReadCardCacheUseCase readCacheUseCase,
                    RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> refreshUseCase,
                    LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> loadMoreUseCase) {
        // The other entry points end here, and it can also be called directly with use cases that
        // are already resolved.
        return Preconditions.checkNotNull(
                instance.provideRefreshPresenter(readCacheUseCase, refreshUseCase, loadMoreUseCase),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
