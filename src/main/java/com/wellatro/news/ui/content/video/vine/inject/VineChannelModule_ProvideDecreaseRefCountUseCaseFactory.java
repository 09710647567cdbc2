/*
 * Dagger factory for DecreaseRefCountUseCase: on each get() it resolves the repository provider
 * and the scheduler provider and passes both values to
 * VineChannelModule.provideDecreaseRefCountUseCase, throwing on a null result. Construction and
 * create only store the module and the two providers.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineChannelModule_ProvideDecreaseRefCountUseCaseFactory implements Factory<DecreaseRefCountUseCase> {
    private final VineChannelModule module;

    private final Provider<NormalChannelRepository> repositoryProvider;

    private final Provider<Scheduler> uiSchedulerProvider;

    public VineChannelModule_ProvideDecreaseRefCountUseCaseFactory(VineChannelModule module,
            Provider<NormalChannelRepository> repositoryProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public DecreaseRefCountUseCase get() {
        return provideInstance(module, repositoryProvider, uiSchedulerProvider);
    }

    public static DecreaseRefCountUseCase provideInstance(VineChannelModule module,
            Provider<NormalChannelRepository> repositoryProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        // Both providers are asked in order on every call, and the module builds a new use case
        // each time this path runs.
        return proxyProvideDecreaseRefCountUseCase(module, repositoryProvider.get(), uiSchedulerProvider.get());
    }

    public static VineChannelModule_ProvideDecreaseRefCountUseCaseFactory create(VineChannelModule module,
            Provider<NormalChannelRepository> repositoryProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        return new VineChannelModule_ProvideDecreaseRefCountUseCaseFactory(module, repositoryProvider, uiSchedulerProvider);
    }

    public static DecreaseRefCountUseCase proxyProvideDecreaseRefCountUseCase(VineChannelModule instance,
            NormalChannelRepository repository, Scheduler uiScheduler) {
        // Preconditions.checkNotNull turns a null provision into a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(instance.provideDecreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
