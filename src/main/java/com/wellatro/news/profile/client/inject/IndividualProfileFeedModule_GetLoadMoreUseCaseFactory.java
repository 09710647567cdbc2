/*
 * Builds the LoadMoreUseCase binding by delegating to
 * IndividualProfileFeedModule.getLoadMoreUseCase. It holds the module instance plus providers for
 * the repository and both schedulers. get() resolves each provider and passes the values to the
 * module method through a static proxy that rejects a null result. The static provideInstance and
 * proxy methods let callers build the value without creating this factory.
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

public final class IndividualProfileFeedModule_GetLoadMoreUseCaseFactory
    implements Factory<LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> {
  private final IndividualProfileFeedModule module;
  /**
   * Providers are held rather than resolved values, so dependencies are fetched only when get()
   * runs, not when the factory is constructed.
   */
  private final Provider<MyProfileRepository> repositoryProvider;
  private final Provider<Scheduler> ioSchedulerProvider;
  private final Provider<Scheduler> mainSchedulerProvider;

  public IndividualProfileFeedModule_GetLoadMoreUseCaseFactory(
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
  public LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> get() {
    return provideInstance(
        module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  public static LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> provideInstance(
      IndividualProfileFeedModule module,
      Provider<MyProfileRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    // Providers are resolved left to right: repository first, then the IO scheduler, then the UI
    // scheduler, matching the module method's parameter order.
    return proxyGetLoadMoreUseCase(
        module, repositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static IndividualProfileFeedModule_GetLoadMoreUseCaseFactory create(
      IndividualProfileFeedModule module,
      Provider<MyProfileRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new IndividualProfileFeedModule_GetLoadMoreUseCaseFactory(
        module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  public static LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> proxyGetLoadMoreUseCase(
      IndividualProfileFeedModule instance,
      MyProfileRepository repository,
      Scheduler ioScheduler,
      Scheduler mainScheduler) {
    // Throws NullPointerException with this message if the module method returns null, because the
    // binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.getLoadMoreUseCase(repository, ioScheduler, mainScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
