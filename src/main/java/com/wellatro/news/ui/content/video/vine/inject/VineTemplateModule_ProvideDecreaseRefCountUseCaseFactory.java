/*
 * Adapts VineTemplateModule.provideDecreaseRefCountUseCase to a Factory: get() resolves the
 * repository and scheduler providers, the module builds the use case from them, and a null result
 * is rejected.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineTemplateModule_ProvideDecreaseRefCountUseCaseFactory implements Factory<DecreaseRefCountUseCase> {
    private final VineTemplateModule module;

    private final Provider<VineDirectRepository> repositoryProvider;

    private final Provider<Scheduler> uiSchedulerProvider;

    public VineTemplateModule_ProvideDecreaseRefCountUseCaseFactory(VineTemplateModule module, Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public DecreaseRefCountUseCase get() {
        return provideInstance(module, repositoryProvider, uiSchedulerProvider);
    }

    public static DecreaseRefCountUseCase provideInstance(VineTemplateModule module,
            Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
        // Resolves both providers on every call and builds a new DecreaseRefCountUseCase each
        // time; nothing is cached here.
        return proxyProvideDecreaseRefCountUseCase(module, repositoryProvider.get(), uiSchedulerProvider.get());
    }

    public static VineTemplateModule_ProvideDecreaseRefCountUseCaseFactory create(VineTemplateModule module,
            Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
        // Stores the providers without resolving them.
        return new VineTemplateModule_ProvideDecreaseRefCountUseCaseFactory(module, repositoryProvider, uiSchedulerProvider);
    }

    public static DecreaseRefCountUseCase proxyProvideDecreaseRefCountUseCase(VineTemplateModule instance,
            VineDirectRepository repository, Scheduler uiScheduler) {
        // Throws a NullPointerException with this message if the module method returns null.
        return Preconditions.checkNotNull(instance.provideDecreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
