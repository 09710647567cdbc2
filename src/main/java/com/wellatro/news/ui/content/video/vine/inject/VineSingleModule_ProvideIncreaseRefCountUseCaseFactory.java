/*
 * Supplies an IncreaseRefCountUseCase from a held VineSingleModule. get passes through
 * provideInstance, which resolves a VineDirectRepository and a UI Scheduler from their providers
 * and hands both to the static proxy; the proxy calls provideIncreaseRefCountUseCase and rejects a
 * null result.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineSingleModule_ProvideIncreaseRefCountUseCaseFactory implements Factory<IncreaseRefCountUseCase> {
    private final VineSingleModule module;

    private final Provider<VineDirectRepository> repositoryProvider;

    /**
     * A single scheduler provider is enough, because the module passes the same UI scheduler into
     * both scheduler parameters of IncreaseRefCountUseCase.
     */
    private final Provider<Scheduler> uiSchedulerProvider;

    public VineSingleModule_ProvideIncreaseRefCountUseCaseFactory(VineSingleModule module, Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {  
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public IncreaseRefCountUseCase get() {  
        return provideInstance(module, repositoryProvider, uiSchedulerProvider);
    }

    /**
     * Each call resolves the repository provider and then the scheduler provider, so nothing is
     * cached between calls here.
     */
    public static IncreaseRefCountUseCase provideInstance(VineSingleModule module, Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {  
        return proxyProvideIncreaseRefCountUseCase(module, repositoryProvider.get(), uiSchedulerProvider.get());
    }

    public static VineSingleModule_ProvideIncreaseRefCountUseCaseFactory create(VineSingleModule module, Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {  
        return new VineSingleModule_ProvideIncreaseRefCountUseCaseFactory(module, repositoryProvider, uiSchedulerProvider);
    }

    /**
     * A null from the module method makes Preconditions.checkNotNull throw a NullPointerException
     * with the given message.
     */
    public static IncreaseRefCountUseCase proxyProvideIncreaseRefCountUseCase(VineSingleModule instance, VineDirectRepository repository, Scheduler uiScheduler) {  
        return Preconditions.checkNotNull(instance.provideIncreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
