/*
 * Dagger factory that creates MiguDeleteHistoryUseCase by calling MiguHistoryModule's provider
 * method with a repository and two schedulers drawn from providers. get reads each provider once
 * and goes through provideInstance to the proxy method, which rejects a null result. The component
 * obtains it through create and caches its output in DoubleCheck.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.inject;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data.MiguHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguDeleteHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MiguHistoryModule_ProvideMiguDeleteHistoryUseCaseFactory implements Factory<MiguDeleteHistoryUseCase> {
    private final MiguHistoryModule module;

    private final Provider<MiguHistoryRepository> repositoryProvider;

    /**
     * The IO and UI providers share one type, so their argument order in create and in the
     * constructor decides which scheduler the module receives as the thread scheduler.
     */
    private final Provider<Scheduler> ioSchedulerProvider;

    private final Provider<Scheduler> uiSchedulerProvider;

    public MiguHistoryModule_ProvideMiguDeleteHistoryUseCaseFactory(MiguHistoryModule module,
                                                                    Provider<MiguHistoryRepository> repositoryProvider,
                                                                    Provider<Scheduler> ioSchedulerProvider,
                                                                    Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    /**
     * Builds a new use case on every call; one-per-component reuse comes from the DoubleCheck
     * wrapper around this factory.
     */
    @Override
    public MiguDeleteHistoryUseCase get() {
        return provideInstance(module, repositoryProvider, ioSchedulerProvider,
                uiSchedulerProvider);
    }

    /**
     * Resolves the three providers first, then delegates, so a failure in any provider surfaces
     * before the module method runs.
     */
    public static MiguDeleteHistoryUseCase provideInstance(MiguHistoryModule module,
                                                                 Provider<MiguHistoryRepository> repositoryProvider,
                                                                 Provider<Scheduler> ioSchedulerProvider,
                                                                 Provider<Scheduler> uiSchedulerProvider) {
        return proxyProvideMiguDeleteHistoryUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(),
                uiSchedulerProvider.get());
    }

    public static MiguHistoryModule_ProvideMiguDeleteHistoryUseCaseFactory create(
            MiguHistoryModule module,
            Provider<MiguHistoryRepository> repositoryProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        return new MiguHistoryModule_ProvideMiguDeleteHistoryUseCaseFactory(
                module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    /**
     * Delegates to the module and wraps the result in checkNotNull, so a null from the module
     * method throws NullPointerException with the given message instead of being injected.
     */
    public static MiguDeleteHistoryUseCase proxyProvideMiguDeleteHistoryUseCase(
            MiguHistoryModule instance, MiguHistoryRepository repository, Scheduler ioScheduler,
            Scheduler uiScheduler) {
        return Preconditions.checkNotNull(
                instance.provideMiguDeleteHistoryUseCase(repository, ioScheduler, uiScheduler),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
