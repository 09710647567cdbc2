/*
 * Adapts VineTemplateModule.provideUpdateUseCase to a Factory of the updated-list use case. The
 * constructor keeps the module, the repository provider and the IO and UI scheduler providers.
 * get() resolves all three through provideInstance and proxyProvideUpdateUseCase, which calls the
 * module and rejects a null result.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineTemplateModule_ProvideUpdateUseCaseFactory implements Factory<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> {
    private final VineTemplateModule module;

    private final Provider<VineDirectRepository> repositoryProvider;

    private final Provider<Scheduler> ioSchedulerProvider;

    private final Provider<Scheduler> uiSchedulerProvider;

    public VineTemplateModule_ProvideUpdateUseCaseFactory(VineTemplateModule module, Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository get() {
        return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideInstance(VineTemplateModule module,
            Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        // Providers are resolved in the order repository, IO, UI on every call, and a new wrapper
        // use case is built each time.
        return proxyProvideUpdateUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
    }

    public static VineTemplateModule_ProvideUpdateUseCaseFactory create(VineTemplateModule module,
            Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        // No provider is resolved here.
        return new VineTemplateModule_ProvideUpdateUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository proxyProvideUpdateUseCase(VineTemplateModule instance,
            VineDirectRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
        // A null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideUpdateUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
