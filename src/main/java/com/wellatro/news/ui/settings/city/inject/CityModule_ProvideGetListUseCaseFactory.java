/*
 * Provider of the city get-list use case: get pulls a repository and the IO and UI schedulers from
 * their providers, then has CityModule build the use case from them. Nothing is cached in this
 * class, so each get call builds a new use case, and any scoping has to come from whatever holds
 * this factory. The static create and proxy helpers let callers build either the factory or the
 * use case directly.
 */
package com.wellatro.news.ui.settings.city.inject;

import com.wellatro.news.data.City;
import com.wellatro.news.ui.settings.city.data.CityRepository;
import com.wellatro.news.ui.settings.city.domain.CityRequest;
import com.wellatro.news.ui.settings.city.domain.CityResponse;
import com.wellatro.thor.domain.GetListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CityModule_ProvideGetListUseCaseFactory implements Factory<GetListUseCase<City, CityRequest, CityResponse>>{
    private final CityModule module;

    private final Provider<CityRepository> repositoryProvider;

    /**
     * Both scheduler providers share one type; the IO and UI qualifiers only exist where they are
     * bound, so constructor argument order is the only thing that keeps them apart.
     */
    private final Provider<Scheduler> ioSchedulerProvider;

    private final Provider<Scheduler> uiSchedulerProvider;

    public CityModule_ProvideGetListUseCaseFactory(CityModule module, Provider<CityRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {  
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public GetListUseCase<City, CityRequest, CityResponse> get() {  
        return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static GetListUseCase<City, CityRequest, CityResponse> provideInstance(CityModule module, Provider<CityRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        // Dependencies are fetched in the order repository, IO scheduler, UI scheduler, matching
        // the parameter order of the module method.
        return proxyProvideGetListUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
    }

    public static CityModule_ProvideGetListUseCaseFactory create(CityModule module, Provider<CityRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
        return new CityModule_ProvideGetListUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static GetListUseCase<City, CityRequest, CityResponse> proxyProvideGetListUseCase(CityModule instance, CityRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
        // A null result from the module method raises a NullPointerException carrying this message
        // instead of being handed on.
        return Preconditions.checkNotNull(instance.provideGetListUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
