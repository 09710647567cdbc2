/*
 * Adapts VineTemplateModule.provideRefreshUseCase to a Factory of the refresh use case for Card
 * lists requested with VineDirectRequest. The constructor keeps the module, the repository
 * provider and two scheduler providers. get() resolves all three through provideInstance and
 * proxyProvideRefreshUseCase, which calls the module and rejects a null result.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineTemplateModule_ProvideRefreshUseCaseFactory implements Factory<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> {
    private final VineTemplateModule module;

    private final Provider<VineDirectRepository> repositoryProvider;

    private final Provider<Scheduler> ioSchedulerProvider;

    private final Provider<Scheduler> uiSchedulerProvider;

    public VineTemplateModule_ProvideRefreshUseCaseFactory(VineTemplateModule module, Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> get() {
        return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> provideInstance(VineTemplateModule module,
            Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        // Providers are resolved in the order repository, IO, UI on every call, and a new use case
        // is built each time.
        return proxyProvideRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
    }

    public static VineTemplateModule_ProvideRefreshUseCaseFactory create(VineTemplateModule module,
            Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        // No provider is resolved here.
        return new VineTemplateModule_ProvideRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> proxyProvideRefreshUseCase(VineTemplateModule instance,
            VineDirectRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
        // A null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
