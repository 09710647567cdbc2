/*
 * Supplies the refresh use case over Card, VineHotTrackingRequest and RefreshResponse<Card> to
 * Dagger by calling VineHotTrackingModule.provideRefreshUseCase with a repository and two
 * schedulers. get() delegates to provideInstance, which resolves the repository, IO and UI
 * providers in that order, and then to proxyProvideRefreshUseCase, which rejects a null result
 * with a NullPointerException. The same RefreshUseCase type is what
 * VineHotTrackingModule_CreatePresenterFactory asks its refresh provider for.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.data.VineHotTrackingRepository;
import com.wellatro.news.ui.content.video.vine.domain.VineHotTrackingRequest;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineHotTrackingModule_ProvideRefreshUseCaseFactory implements Factory<RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>>> {
    private final VineHotTrackingModule module;

    private final Provider<VineHotTrackingRepository> repositoryProvider;

    /**
     * Scheduler passed to the module as ioScheduler, the second argument of provideRefreshUseCase.
     */
    private final Provider<Scheduler> ioSchedulerProvider;

    /**
     * Scheduler passed to the module as uiScheduler, the third argument; swapping it with the IO
     * provider would swap the two threads the use case receives.
     */
    private final Provider<Scheduler> uiSchedulerProvider;

    public VineHotTrackingModule_ProvideRefreshUseCaseFactory(VineHotTrackingModule module, Provider<VineHotTrackingRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>> get() {
        return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>> provideInstance(VineHotTrackingModule module, Provider<VineHotTrackingRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        // Every call resolves all three providers again, so this class keeps no instance between
        // calls.
        return proxyProvideRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
    }

    public static VineHotTrackingModule_ProvideRefreshUseCaseFactory create(VineHotTrackingModule module, Provider<VineHotTrackingRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        return new VineHotTrackingModule_ProvideRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>> proxyProvideRefreshUseCase(VineHotTrackingModule instance, VineHotTrackingRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
        // A null return from provideRefreshUseCase becomes a NullPointerException carrying the
        // given message.
        return Preconditions.checkNotNull(instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
