/*
 * Supplies the profile feed's RefreshUseCase by calling ProfileVineFeedModule.getRefreshUseCase
 * with a MyProfileRepository and two RxJava schedulers. On each get() call the repository, the io
 * scheduler and the main scheduler are resolved from their providers in that order and handed to
 * the static proxy. A null result from the module is turned into an immediate
 * NullPointerException. No instance is kept, so repeated calls build new use cases unless a scope
 * is applied around this factory.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.data.model.MyActivitiesRequest;
import com.wellatro.news.profile.data.model.MyActivitiesResponse;
import com.wellatro.news.profile.data.source.MyProfileRepository;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfileVineFeedModule_GetRefreshUseCaseFactory implements Factory<RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> {
    private final ProfileVineFeedModule module;
    private final Provider<MyProfileRepository> repositoryProvider;
    /**
     * Both scheduler fields share the type Provider<Scheduler>, so only their position tells them
     * apart; the compiler cannot catch them being swapped.
     */
    private final Provider<Scheduler> ioSchedulerProvider;
    private final Provider<Scheduler> mainSchedulerProvider;

    public ProfileVineFeedModule_GetRefreshUseCaseFactory(ProfileVineFeedModule module,
                                                          Provider<MyProfileRepository> repositoryProvider,
                                                          Provider<Scheduler> ioSchedulerProvider,
                                                          Provider<Scheduler> mainSchedulerProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
    }

    @Override
    public RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> get() {
        return provideInstance(module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
    }

    /**
     * The io scheduler must stay in the second argument slot and the main scheduler in the third
     * to match getRefreshUseCase's parameter order.
     */
    public static RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> provideInstance(
            ProfileVineFeedModule module,
            Provider<MyProfileRepository> repositoryProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> mainSchedulerProvider) {
        return proxyGetRefreshUseCase(
                module, repositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
    }

    /**
     * Only stores the four arguments in a new factory; nothing is resolved until get().
     */
    public static ProfileVineFeedModule_GetRefreshUseCaseFactory create(
            ProfileVineFeedModule module,
            Provider<MyProfileRepository> repositoryProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> mainSchedulerProvider) {
        return new ProfileVineFeedModule_GetRefreshUseCaseFactory(
                module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
    }

    public static RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> proxyGetRefreshUseCase(
            ProfileVineFeedModule instance,
            MyProfileRepository repository,
            Scheduler ioScheduler,
            Scheduler mainScheduler) {
        // Fails fast with a NullPointerException when the module returns null.
        return Preconditions.checkNotNull(instance.getRefreshUseCase(repository, ioScheduler, mainScheduler),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
