/*
 * Produces the load-more use case for Dagger by resolving the repository and both schedulers from
 * their Providers on every get, then calling the module's provideLoadMoreUseCase. A null result is
 * rejected with a NullPointerException carrying a message about non-@Nullable @Provides methods,
 * so a module method that returns null fails at injection time instead of later.
 */
package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class TestOppoModule_ProvideLoadMoreUseCaseFactory
        implements Factory<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>> {

    private final TestOppoModule module;

    private final Provider<TestingOppoListRepository> repositoryProvider;

    /**
     * The IO and UI scheduler providers are separate fields of the same type, so only constructor
     * argument order tells them apart, and swapping the arguments would hand the module the
     * schedulers in reversed roles.
     */
    private final Provider<Scheduler> ioSchedulerProvider;

    private final Provider<Scheduler> uiSchedulerProvider;

    public TestOppoModule_ProvideLoadMoreUseCaseFactory(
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
    public LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> get() {
        // Each call asks all three providers again and invokes the module method anew, because
        // this factory keeps no instance of its own.
        return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideInstance(
            TestOppoModule module,
            Provider<TestingOppoListRepository> repositoryProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        // Dependencies are fetched in argument order: repository, IO scheduler, then UI scheduler.
        return proxyProvideLoadMoreUseCase(
                module,
                repositoryProvider.get(),
                ioSchedulerProvider.get(),
                uiSchedulerProvider.get());
    }

    public static TestOppoModule_ProvideLoadMoreUseCaseFactory create(
            TestOppoModule module,
            Provider<TestingOppoListRepository> repositoryProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        // Only stores the module and providers, and nothing is resolved until get is called.
        return new TestOppoModule_ProvideLoadMoreUseCaseFactory(
                module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>
            proxyProvideLoadMoreUseCase(
                    TestOppoModule instance,
                    TestingOppoListRepository repository,
                    Scheduler ioScheduler,
                    Scheduler uiScheduler) {
        // Calls the module method directly and null-checks its result, so it also serves callers
        // that already hold resolved dependencies.
        return Preconditions.checkNotNull(
                instance.provideLoadMoreUseCase(repository, ioScheduler, uiScheduler),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
