/*
 * Builds the RefreshUseCase binding by delegating to
 * IndividualProfileFeedModule.getRefreshUseCase. It holds the module and lazily resolved providers
 * for the repository and the IO and UI schedulers. Each get() pulls one value from every provider,
 * passes them through provideInstance and then to a static proxy that refuses a null result. The
 * static methods allow the same construction without a factory instance.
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

public final class IndividualProfileFeedModule_GetRefreshUseCaseFactory
    implements Factory<RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> {
  private final IndividualProfileFeedModule module;
  /**
   * Holding providers defers fetching the repository and schedulers until get() is called.
   */
  private final Provider<MyProfileRepository> repositoryProvider;
  private final Provider<Scheduler> ioSchedulerProvider;
  private final Provider<Scheduler> mainSchedulerProvider;

  public IndividualProfileFeedModule_GetRefreshUseCaseFactory(
      IndividualProfileFeedModule module,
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
    return provideInstance(
        module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  public static RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> provideInstance(
      IndividualProfileFeedModule module,
      Provider<MyProfileRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    // Resolution order is repository, IO scheduler, then UI scheduler, the same order the module
    // method takes them.
    return proxyGetRefreshUseCase(
        module, repositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static IndividualProfileFeedModule_GetRefreshUseCaseFactory create(
      IndividualProfileFeedModule module,
      Provider<MyProfileRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new IndividualProfileFeedModule_GetRefreshUseCaseFactory(
        module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  public static RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> proxyGetRefreshUseCase(
      IndividualProfileFeedModule instance,
      MyProfileRepository repository,
      Scheduler ioScheduler,
      Scheduler mainScheduler) {
    // A null from the module method triggers NullPointerException with this message, since the
    // provider is not declared @Nullable.
    return Preconditions.checkNotNull(
        instance.getRefreshUseCase(repository, ioScheduler, mainScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
