/*
 * Supplies the RefreshPresenter for friend activities by combining two use cases through
 * MyFriendActivitiesModule.getRefreshPresenter. get() hands the module and the refresh and
 * load-more use-case providers to provideInstance. provideInstance resolves the refresh use case
 * first, then the load-more use case, and passes both to the proxy. The proxy rejects a null
 * presenter with a NullPointerException. This factory sits one level above the refresh and
 * load-more use-case factories: it has no repository or scheduler inputs of its own, and it
 * receives the use cases already built. Nothing is cached, so each get() yields whatever the
 * module method returns for freshly resolved use cases.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.data.model.OtherActivitiesRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesResponse;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyFriendActivitiesModule_GetRefreshPresenterFactory implements Factory<RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> {
  /**
   * Shared by every get() call; the presenter is built by this module's getRefreshPresenter.
   */
  private final MyFriendActivitiesModule module;

  /**
   * Must provide the same three generic arguments as the presenter, so the refresh and load-more
   * flows work on the same request and response types.
   */
  private final Provider<RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> refreshUseCaseProvider;

  private final Provider<LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> loadMoreUseCaseProvider;

  /**
   * Holds the providers without resolving them, so the use cases are only built when a presenter
   * is requested.
   */
  public MyFriendActivitiesModule_GetRefreshPresenterFactory(MyFriendActivitiesModule module, Provider<RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> refreshUseCaseProvider, Provider<LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> loadMoreUseCaseProvider) {
    this.module = module;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
  }

  @Override
  public RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> get() {
    return provideInstance(module, refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  /**
   * The refresh use case is resolved before the load-more one; if the first provider throws, the
   * second is never queried.
   */
  public static RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> provideInstance(MyFriendActivitiesModule module, Provider<RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> refreshUseCaseProvider, Provider<LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> loadMoreUseCaseProvider) {
    return proxyGetRefreshPresenter(module, refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
  }

  /**
   * Returns a new factory on each call and does not check its arguments.
   */
  public static MyFriendActivitiesModule_GetRefreshPresenterFactory create(MyFriendActivitiesModule module, Provider<RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> refreshUseCaseProvider, Provider<LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> loadMoreUseCaseProvider) {
    return new MyFriendActivitiesModule_GetRefreshPresenterFactory(module, refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  /**
   * Accepts ready use cases, letting callers that already hold them build a presenter without
   * going through providers.
   */
  public static RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> proxyGetRefreshPresenter(MyFriendActivitiesModule instance, RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> refreshUseCase, LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> loadMoreUseCase) {
    return Preconditions.checkNotNull(instance.getRefreshPresenter(refreshUseCase, loadMoreUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
