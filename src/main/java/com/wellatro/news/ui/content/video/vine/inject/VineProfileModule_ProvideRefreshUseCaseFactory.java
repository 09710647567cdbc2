/*
 * Supplies the profile RefreshUseCase over Card, RefreshRequest and VineResponse to Dagger by
 * resolving a VineWrapper and two schedulers, then calling
 * VineProfileModule.provideRefreshUseCase. get() goes to provideInstance and then to
 * proxyProvideRefreshUseCase, which throws a NullPointerException if the module returns null. The
 * VineWrapper comes from the module's factory-based binding keyed by utk.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.data.source.VineWrapper;
import com.wellatro.news.ui.content.video.vine.domain.VineResponse;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineProfileModule_ProvideRefreshUseCaseFactory implements Factory<RefreshUseCase<Card, RefreshRequest, VineResponse>> {
    private final VineProfileModule module;

    private final Provider<VineWrapper> repositoryProvider;

    private final Provider<Scheduler> ioSchedulerProvider;

    private final Provider<Scheduler> uiSchedulerProvider;

    public VineProfileModule_ProvideRefreshUseCaseFactory(VineProfileModule module, Provider<VineWrapper> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public RefreshUseCase<Card, RefreshRequest, VineResponse> get() {
        return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static RefreshUseCase<Card, RefreshRequest, VineResponse> provideInstance(VineProfileModule module, Provider<VineWrapper> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        // Arguments are resolved left to right: the repository first, then the IO scheduler, then
        // the UI scheduler, on every call.
        return proxyProvideRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
    }

    public static VineProfileModule_ProvideRefreshUseCaseFactory create(VineProfileModule module, Provider<VineWrapper> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        return new VineProfileModule_ProvideRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static RefreshUseCase<Card, RefreshRequest, VineResponse> proxyProvideRefreshUseCase(VineProfileModule instance, VineWrapper repository, Scheduler ioScheduler, Scheduler uiScheduler) {
        // Null from provideRefreshUseCase becomes a NullPointerException carrying the given
        // message.
        return Preconditions.checkNotNull(instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
