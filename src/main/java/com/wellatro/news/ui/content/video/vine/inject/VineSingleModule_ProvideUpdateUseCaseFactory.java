/*
 * Supplies FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository by calling
 * provideUpdateUseCase on a held VineSingleModule. It resolves a VineDirectRepository, an IO
 * scheduler and a UI scheduler from three providers. get forwards to provideInstance, and
 * provideInstance forwards to the static proxy, which refuses a null result.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineSingleModule_ProvideUpdateUseCaseFactory implements Factory<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> {
    private final VineSingleModule module;

    private final Provider<VineDirectRepository> repositoryProvider;

    /**
     * Both scheduler providers have the same Scheduler type, so only their position separates
     * them. The IO provider must stay second and the UI provider third, matching the module
     * method's parameters.
     */
    private final Provider<Scheduler> ioSchedulerProvider;

    private final Provider<Scheduler> uiSchedulerProvider;

    public VineSingleModule_ProvideUpdateUseCaseFactory(VineSingleModule module, Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {  
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository get() {  
        return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideInstance(VineSingleModule module, Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {  
        // All three providers are resolved on each call, in argument order, before the module
        // builds a new wrapper from them.
        return proxyProvideUpdateUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
    }

    public static VineSingleModule_ProvideUpdateUseCaseFactory create(VineSingleModule module, Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {  
        return new VineSingleModule_ProvideUpdateUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository proxyProvideUpdateUseCase(VineSingleModule instance, VineDirectRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {  
        // A null from provideUpdateUseCase makes Preconditions.checkNotNull throw a
        // NullPointerException with the given message.
        return Preconditions.checkNotNull(instance.provideUpdateUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
