/*
 * Supplies the load-more use case for the profile activity feed by calling
 * ProfileVineFeedModule.getLoadMoreUseCase with a repository and two schedulers. The injector
 * creates this factory through create(), with one provider per dependency. get() forwards them to
 * provideInstance, which resolves all three and passes them to the static proxy, where the module
 * builds the use case and a null result is rejected. This factory caches nothing, so each get()
 * calls the module again.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.data.model.MyActivitiesRequest;
import com.wellatro.news.profile.data.model.MyActivitiesResponse;
import com.wellatro.news.profile.data.source.MyProfileRepository;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.domain.LoadMoreUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * This class is generated for @Provides method.
 *
 * 这个类提供了加载更多的用例。
 */
public final class ProfileVineFeedModule_GetLoadMoreUseCaseFactory implements Factory<LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> {
    private final ProfileVineFeedModule module;

    /**
     * Yields the MyProfileRepository, which the module binds through provideMyProfileRepository.
     */
    private final Provider<MyProfileRepository> repositoryProvider;

    private final Provider<Scheduler> ioSchedulerProvider;

    /**
     * Its Scheduler is handed to the module's UI scheduler parameter, after the IO one.
     */
    private final Provider<Scheduler> mainSchedulerProvider;

    public ProfileVineFeedModule_GetLoadMoreUseCaseFactory(ProfileVineFeedModule module,
                                                           Provider<MyProfileRepository> repositoryProvider,
                                                           Provider<Scheduler> ioSchedulerProvider,
                                                           Provider<Scheduler> mainSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
    }

    @Override
    public LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> get() {
        // Each call resolves fresh values from all three providers; nothing is stored between
        // calls.
        return provideInstance(module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
    }

    public static LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> provideInstance(ProfileVineFeedModule module,
                                                                                                           Provider<MyProfileRepository> repositoryProvider,
                                                                                                           Provider<Scheduler> ioSchedulerProvider,
                                                                                                           Provider<Scheduler> mainSchedulerProvider) {
        // Arguments evaluate left to right, so the repository is resolved first, then the IO
        // scheduler, then the main scheduler. If resolving the repository builds it, that work
        // happens before either scheduler is fetched.
        return proxyGetLoadMoreUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
    }

    public static ProfileVineFeedModule_GetLoadMoreUseCaseFactory create(ProfileVineFeedModule module,
                                                                         Provider<MyProfileRepository> repositoryProvider,
                                                                         Provider<Scheduler> ioSchedulerProvider,
                                                                         Provider<Scheduler> mainSchedulerProvider) {
        // No provider is queried here, so failures in building dependencies surface only on get().
        return new ProfileVineFeedModule_GetLoadMoreUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
    }

    public static LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> proxyGetLoadMoreUseCase(ProfileVineFeedModule instance, MyProfileRepository repository, Scheduler ioScheduler, Scheduler mainScheduler) {
        // A null use case from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.getLoadMoreUseCase(repository, ioScheduler, mainScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
