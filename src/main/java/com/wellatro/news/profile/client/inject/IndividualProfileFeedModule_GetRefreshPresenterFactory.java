/*
 * Produces the RefreshPresenter binding by calling IndividualProfileFeedModule.getRefreshPresenter
 * with a refresh use case and a load-more use case. It stores the module and one provider per use
 * case. get() goes through provideInstance, which resolves both providers, and then through a
 * static proxy that checks the returned presenter is non-null. Which use case instances arrive,
 * whether shared or new, depends on the providers handed to create() or the constructor.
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

public final class IndividualProfileFeedModule_GetRefreshPresenterFactory
    implements Factory<RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> {
  private final IndividualProfileFeedModule module;
  /**
   * Resolved on every get(), so whether the presenter reuses an existing use case depends entirely
   * on the provider passed in.
   */
  private final Provider<RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
      refreshUseCaseProvider;
  private final Provider<LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
      loadMoreUseCaseProvider;

  public IndividualProfileFeedModule_GetRefreshPresenterFactory(
      IndividualProfileFeedModule module,
      Provider<RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
          refreshUseCaseProvider,
      Provider<LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
          loadMoreUseCaseProvider) {
    this.module = module;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
  }

  @Override
  public RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> get() {
    // Yields a new presenter per call, since the module method always constructs one with new.
    return provideInstance(module, refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> provideInstance(
      IndividualProfileFeedModule module,
      Provider<RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
          refreshUseCaseProvider,
      Provider<LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
          loadMoreUseCaseProvider) {
    // The refresh use case is resolved before the load-more use case, following the module
    // method's parameter order.
    return proxyGetRefreshPresenter(
        module, refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
  }

  public static IndividualProfileFeedModule_GetRefreshPresenterFactory create(
      IndividualProfileFeedModule module,
      Provider<RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
          refreshUseCaseProvider,
      Provider<LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
          loadMoreUseCaseProvider) {
    return new IndividualProfileFeedModule_GetRefreshPresenterFactory(
        module, refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> proxyGetRefreshPresenter(
      IndividualProfileFeedModule instance,
      RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> refreshUseCase,
      LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> loadMoreUseCase) {
    // Fails with NullPointerException and this message instead of handing null to the injection
    // site.
    return Preconditions.checkNotNull(
        instance.getRefreshPresenter(refreshUseCase, loadMoreUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
