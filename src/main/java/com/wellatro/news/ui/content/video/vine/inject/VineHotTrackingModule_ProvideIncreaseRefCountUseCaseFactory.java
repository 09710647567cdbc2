/*
 * Supplies IncreaseRefCountUseCase to Dagger by resolving a VineHotTrackingRepository and a
 * scheduler and passing them to VineHotTrackingModule.provideIncreaseRefCountUseCase. get() runs
 * through provideInstance to proxyProvideIncreaseRefCountUseCase, and a null result from the
 * module ends in a NullPointerException rather than a null binding.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.data.VineHotTrackingRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineHotTrackingModule_ProvideIncreaseRefCountUseCaseFactory implements Factory<IncreaseRefCountUseCase> {
    private final VineHotTrackingModule module;

    private final Provider<VineHotTrackingRepository> repositoryProvider;

    /**
     * Only the scheduler bound as uiScheduler is taken here, as in the matching decrease factory.
     */
    private final Provider<Scheduler> uiSchedulerProvider;

    public VineHotTrackingModule_ProvideIncreaseRefCountUseCaseFactory(VineHotTrackingModule module, Provider<VineHotTrackingRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public IncreaseRefCountUseCase get() {
        return provideInstance(module, repositoryProvider, uiSchedulerProvider);
    }

    /**
     * Resolves the repository first and the scheduler second on every call, so nothing is cached
     * by this class itself.
     */
    public static IncreaseRefCountUseCase provideInstance(VineHotTrackingModule module, Provider<VineHotTrackingRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
        return proxyProvideIncreaseRefCountUseCase(module, repositoryProvider.get(), uiSchedulerProvider.get());
    }

    public static VineHotTrackingModule_ProvideIncreaseRefCountUseCaseFactory create(VineHotTrackingModule module, Provider<VineHotTrackingRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
        return new VineHotTrackingModule_ProvideIncreaseRefCountUseCaseFactory(module, repositoryProvider, uiSchedulerProvider);
    }

    /**
     * Static entry point for callers that already hold the resolved repository and scheduler; the
     * null check still applies.
     */
    public static IncreaseRefCountUseCase proxyProvideIncreaseRefCountUseCase(VineHotTrackingModule instance, VineHotTrackingRepository repository, Scheduler uiScheduler) {
        return Preconditions.checkNotNull(instance.provideIncreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
