/*
 * Supplies FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository to Dagger by passing a
 * VineHotTrackingRepository and the IO and UI schedulers to
 * VineHotTrackingModule.provideUpdateUseCase. get() runs through provideInstance, which resolves
 * the providers, to proxyProvideUpdateUseCase, which checks the module's result for null. Its
 * output is the fourth argument to the hot-tracking presenter factory.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.data.VineHotTrackingRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineHotTrackingModule_ProvideUpdateUseCaseFactory implements Factory<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> {
    private final VineHotTrackingModule module;

    private final Provider<VineHotTrackingRepository> repositoryProvider;

    /**
     * Scheduler passed as ioScheduler, the second module argument.
     */
    private final Provider<Scheduler> ioSchedulerProvider;

    /**
     * Scheduler passed as uiScheduler, the third module argument.
     */
    private final Provider<Scheduler> uiSchedulerProvider;

    public VineHotTrackingModule_ProvideUpdateUseCaseFactory(VineHotTrackingModule module, Provider<VineHotTrackingRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository get() {
        return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideInstance(VineHotTrackingModule module, Provider<VineHotTrackingRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        // Repository, IO scheduler and UI scheduler are resolved in that order on every call. Any
        // sharing of the repository with the refresh and ref-count use cases comes from that
        // provider's scope, not from this class.
        return proxyProvideUpdateUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
    }

    public static VineHotTrackingModule_ProvideUpdateUseCaseFactory create(VineHotTrackingModule module, Provider<VineHotTrackingRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        return new VineHotTrackingModule_ProvideUpdateUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository proxyProvideUpdateUseCase(VineHotTrackingModule instance, VineHotTrackingRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
        // Throws a NullPointerException with the given message if provideUpdateUseCase returns
        // null.
        return Preconditions.checkNotNull(instance.provideUpdateUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
