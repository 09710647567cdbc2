/*
 * Builds the refresh use case for Dagger by resolving the test repository and the IO and UI
 * schedulers on each get and handing them to the module's provideRefreshUseCase. The module
 * attaches card list processing before returning, and this factory rejects a null result with a
 * NullPointerException.
 */
package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class TestOppoModule_ProvideRefreshUseCaseFactory
        implements Factory<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>> {

    private final TestOppoModule module;

    /**
     * Resolved on every get, so whether the same repository instance comes back depends on how
     * that provider is scoped.
     */
    private final Provider<TestingOppoListRepository> repositoryProvider;

    private final Provider<Scheduler> ioSchedulerProvider;

    /**
     * Kept apart from the IO provider, and the constructor takes IO before UI, so callers must
     * pass them in that order.
     */
    private final Provider<Scheduler> uiSchedulerProvider;

    public TestOppoModule_ProvideRefreshUseCaseFactory(
            TestOppoModule module,
            Provider<TestingOppoListRepository> repositoryProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> get() {
        return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideInstance(
            TestOppoModule module,
            Provider<TestingOppoListRepository> repositoryProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        // Dependencies are fetched in argument order: repository, IO scheduler, then UI scheduler.
        return proxyProvideRefreshUseCase(
                module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
    }

    public static TestOppoModule_ProvideRefreshUseCaseFactory create(
            TestOppoModule module,
            Provider<TestingOppoListRepository> repositoryProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        // Stores the providers without resolving them, so creating the factory builds no use case.
        return new TestOppoModule_ProvideRefreshUseCaseFactory(
                module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>
            proxyProvideRefreshUseCase(
                    TestOppoModule instance,
                    TestingOppoListRepository repository,
                    Scheduler ioScheduler,
                    Scheduler uiScheduler) {
        // Direct path for arguments that are already resolved, and the check fails fast if the
        // module returns null.
        return Preconditions.checkNotNull(
                instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
