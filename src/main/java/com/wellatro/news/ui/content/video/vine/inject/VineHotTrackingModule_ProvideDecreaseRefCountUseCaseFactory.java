/*
 * Supplies DecreaseRefCountUseCase to Dagger by taking a VineHotTrackingRepository and a scheduler
 * from their providers and passing them to VineHotTrackingModule.provideDecreaseRefCountUseCase. A
 * call to get() goes to provideInstance, which resolves both providers, and then to
 * proxyProvideDecreaseRefCountUseCase, which turns a null result into a NullPointerException.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.data.VineHotTrackingRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineHotTrackingModule_ProvideDecreaseRefCountUseCaseFactory implements Factory<DecreaseRefCountUseCase> {
    private final VineHotTrackingModule module;

    private final Provider<VineHotTrackingRepository> repositoryProvider;

    /**
     * Supplies the scheduler passed as uiScheduler; this binding takes no IO scheduler.
     */
    private final Provider<Scheduler> uiSchedulerProvider;

    public VineHotTrackingModule_ProvideDecreaseRefCountUseCaseFactory(VineHotTrackingModule module, Provider<VineHotTrackingRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public DecreaseRefCountUseCase get() {
        return provideInstance(module, repositoryProvider, uiSchedulerProvider);
    }

    /**
     * Resolves the repository provider before the scheduler provider on every call. If the
     * repository provider is unscoped, two get() calls may therefore build use cases over
     * different repositories.
     */
    public static DecreaseRefCountUseCase provideInstance(VineHotTrackingModule module, Provider<VineHotTrackingRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
        return proxyProvideDecreaseRefCountUseCase(module, repositoryProvider.get(), uiSchedulerProvider.get());
    }

    public static VineHotTrackingModule_ProvideDecreaseRefCountUseCaseFactory create(VineHotTrackingModule module, Provider<VineHotTrackingRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
        return new VineHotTrackingModule_ProvideDecreaseRefCountUseCaseFactory(module, repositoryProvider, uiSchedulerProvider);
    }

    /**
     * Lets a caller that already holds the repository and scheduler skip the providers, and still
     * fails fast when the module returns null.
     */
    public static DecreaseRefCountUseCase proxyProvideDecreaseRefCountUseCase(VineHotTrackingModule instance, VineHotTrackingRepository repository, Scheduler uiScheduler) {
        return Preconditions.checkNotNull(instance.provideDecreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
