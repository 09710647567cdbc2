/*
 * Supplies the profile feed's RefreshPresenter to the Dagger graph by delegating to
 * ProfileVineFeedModule.getRefreshPresenter. Each get() call resolves the refresh and load-more
 * use cases from their providers at that moment. It passes them with the module to the static
 * proxy, which rejects a null result. Nothing is cached here, so any sharing of the presenter has
 * to come from the scope applied by the component that wraps this factory.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.data.model.MyActivitiesRequest;
import com.wellatro.news.profile.data.model.MyActivitiesResponse;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the module and the two use case providers unresolved; nothing is requested from them until
 * get() runs.
 */
public final class ProfileVineFeedModule_GetRefreshPresenterFactory implements Factory<RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> {
    private final ProfileVineFeedModule module;
    private final Provider<RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> refreshUseCaseProvider;
    private final Provider<LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> loadMoreUseCaseProvider;

    public ProfileVineFeedModule_GetRefreshPresenterFactory(ProfileVineFeedModule module,
                                                            Provider<RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> refreshUseCaseProvider,
                                                            Provider<LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> loadMoreUseCaseProvider) {
        this.module = module;
        this.refreshUseCaseProvider = refreshUseCaseProvider;
        this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    }

    @Override
    public RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> get() {
        return provideInstance(module, refreshUseCaseProvider, loadMoreUseCaseProvider);
    }

    /**
     * The refresh use case is resolved before the load-more use case. Each provider's get() runs
     * on every call, so unscoped bindings hand a fresh pair of use cases to every presenter built.
     */
    public static RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> provideInstance(
            ProfileVineFeedModule module,
            Provider<RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> refreshUseCaseProvider,
            Provider<LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> loadMoreUseCaseProvider) {
        return proxyGetRefreshPresenter(
                module, refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
    }

    /**
     * Static entry point used by the wiring code to build the factory; it only stores its
     * arguments and returns a new factory on each call.
     */
    public static ProfileVineFeedModule_GetRefreshPresenterFactory create(
            ProfileVineFeedModule module,
            Provider<RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> refreshUseCaseProvider,
            Provider<LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> loadMoreUseCaseProvider) {
        return new ProfileVineFeedModule_GetRefreshPresenterFactory(
                module, refreshUseCaseProvider, loadMoreUseCaseProvider);
    }

    public static RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> proxyGetRefreshPresenter(
            ProfileVineFeedModule instance,
            RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> refreshUseCase,
            LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> loadMoreUseCase) {
        // checkNotNull throws a NullPointerException with this message as soon as the module
        // method returns null, rather than letting the null reach code that injects the presenter.
        return Preconditions.checkNotNull(instance.getRefreshPresenter(refreshUseCase, loadMoreUseCase),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
