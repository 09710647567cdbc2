/*
 * Supplies the RefreshUseCase over Card, VineDirectRequest and RefreshResponse<Card> by calling
 * provideRefreshUseCase on a held VineSingleModule. Three providers feed it: the repository, an IO
 * scheduler and a UI scheduler. get forwards to provideInstance, which resolves all three and
 * passes them to the static proxy, where a null result is refused.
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

public final class VineSingleModule_ProvideRefreshUseCaseFactory implements Factory<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> {
    private final VineSingleModule module;

    private final Provider<VineDirectRepository> repositoryProvider;

    /**
     * The two Scheduler providers share a type, so their order is the only thing that keeps them
     * apart. The IO one becomes the second argument and the UI one the third, matching the
     * module's ioScheduler and uiScheduler parameters; a swap would still compile.
     */
    private final Provider<Scheduler> ioSchedulerProvider;

    private final Provider<Scheduler> uiSchedulerProvider;

    public VineSingleModule_ProvideRefreshUseCaseFactory(VineSingleModule module, Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {  
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> get() {  
        return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> provideInstance(VineSingleModule module, Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {  
        // The providers are resolved in argument order on every call, and the module method then
        // constructs a new RefreshUseCase from them.
        return proxyProvideRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
    }

    public static VineSingleModule_ProvideRefreshUseCaseFactory create(VineSingleModule module, Provider<VineDirectRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {  
        return new VineSingleModule_ProvideRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    /**
     * If the module method returned null, Preconditions.checkNotNull would throw a
     * NullPointerException with this message.
     */
    public static RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> proxyProvideRefreshUseCase(VineSingleModule instance, VineDirectRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {  
        return Preconditions.checkNotNull(instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
