/*
 * Supplies the RefreshUseCase that is typed on IProfileInfo, OtherActivitiesRequest and
 * OtherActivitiesResponse by delegating to MyFriendActivitiesModule.getRefreshUseCase. get()
 * passes the module and the repository, IO-scheduler and main-scheduler providers to
 * provideInstance. provideInstance resolves them in that order and forwards the values to the
 * proxy, which rejects a null use case with a NullPointerException. This factory and the load-more
 * factory take identical inputs, so both use cases can be backed by the same repository binding.
 * MyFriendActivitiesModule_GetRefreshPresenterFactory takes the result as its first dependency.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.data.model.OtherActivitiesRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesResponse;
import com.wellatro.news.profile.data.source.OthersProfileFeedRepository;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MyFriendActivitiesModule_GetRefreshUseCaseFactory implements Factory<RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> {
  /**
   * The module whose getRefreshUseCase builds each instance; every get() call uses this same
   * object.
   */
  private final MyFriendActivitiesModule module;

  private final Provider<OthersProfileFeedRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  /**
   * No provider is called here; each get() resolves all three anew.
   */
  public MyFriendActivitiesModule_GetRefreshUseCaseFactory(MyFriendActivitiesModule module, Provider<OthersProfileFeedRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * If any provider throws, the module method is not reached, and the providers after it are not
   * queried.
   */
  public static RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> provideInstance(MyFriendActivitiesModule module, Provider<OthersProfileFeedRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    return proxyGetRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  /**
   * Builds a new factory each time, with no argument checks.
   */
  public static MyFriendActivitiesModule_GetRefreshUseCaseFactory create(MyFriendActivitiesModule module, Provider<OthersProfileFeedRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new MyFriendActivitiesModule_GetRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * The single place where a null from getRefreshUseCase is turned into an exception.
   */
  public static RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> proxyGetRefreshUseCase(MyFriendActivitiesModule instance, OthersProfileFeedRepository repository, Scheduler ioScheduler, Scheduler mainScheduler) {
    return Preconditions.checkNotNull(instance.getRefreshUseCase(repository, ioScheduler, mainScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
