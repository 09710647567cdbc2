/*
 * Adapts VineTemplateModule.provideIncreaseRefCountUseCase to a Factory: get() resolves the
 * repository and scheduler providers, the module builds the use case from them, and a null result
 * is rejected.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineTemplateModule_ProvideIncreaseRefCountUseCaseFactory implements Factory<IncreaseRefCountUseCase> {
    private final VineTemplateModule module;

    private final Provider<VineDirectRepository> repositoryProvider;

    private final Provider<Scheduler> uiSchedulerProvider;

    public VineTemplateModule_ProvideIncreaseRefCountUseCaseFactory(VineTemplateModule module, Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public IncreaseRefCountUseCase get() {
        return provideInstance(module, repositoryProvider, uiSchedulerProvider);
    }

    public static IncreaseRefCountUseCase provideInstance(VineTemplateModule module,
            Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
        // Resolves both providers on every call and builds a new IncreaseRefCountUseCase each
        // time; nothing is cached here.
        return proxyProvideIncreaseRefCountUseCase(module, repositoryProvider.get(), uiSchedulerProvider.get());
    }

    public static VineTemplateModule_ProvideIncreaseRefCountUseCaseFactory create(VineTemplateModule module,
            Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
        // Stores the providers without resolving them.
        return new VineTemplateModule_ProvideIncreaseRefCountUseCaseFactory(module, repositoryProvider, uiSchedulerProvider);
    }

    public static IncreaseRefCountUseCase proxyProvideIncreaseRefCountUseCase(VineTemplateModule instance,
            VineDirectRepository repository, Scheduler uiScheduler) {
        // Throws a NullPointerException with this message if the module method returns null.
        return Preconditions.checkNotNull(instance.provideIncreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
