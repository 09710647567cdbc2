/*
 * Supplies the LoadMoreUseCase that is typed on IProfileInfo, OtherActivitiesRequest and
 * OtherActivitiesResponse by delegating to MyFriendActivitiesModule.getLoadMoreUseCase. get()
 * forwards the module and the repository, IO-scheduler and main-scheduler providers to
 * provideInstance. provideInstance resolves each provider in turn and passes the results to the
 * proxy, which rejects a null use case with a NullPointerException. The factory caches nothing, so
 * whether two requests share one use case depends only on the providers and the module.
 * MyFriendActivitiesModule_GetRefreshPresenterFactory consumes this use case through a Provider of
 * the same generic type.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.data.model.OtherActivitiesRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesResponse;
import com.wellatro.news.profile.data.source.OthersProfileFeedRepository;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.domain.LoadMoreUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MyFriendActivitiesModule_GetLoadMoreUseCaseFactory implements Factory<LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> {
  /**
   * Kept for the factory's lifetime so every use case comes from the same module object.
   */
  private final MyFriendActivitiesModule module;

  private final Provider<OthersProfileFeedRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Stores the providers without calling them; resolution happens per get() call.
   */
  public MyFriendActivitiesModule_GetLoadMoreUseCaseFactory(MyFriendActivitiesModule module, Provider<OthersProfileFeedRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * Resolution order is repository, then IO scheduler, then main scheduler; if a provider throws,
   * the later providers are not queried and the module method is not called.
   */
  public static LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> provideInstance(MyFriendActivitiesModule module, Provider<OthersProfileFeedRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    return proxyGetLoadMoreUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  /**
   * Each call builds a new factory; the arguments are not validated here.
   */
  public static MyFriendActivitiesModule_GetLoadMoreUseCaseFactory create(MyFriendActivitiesModule module, Provider<OthersProfileFeedRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new MyFriendActivitiesModule_GetLoadMoreUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * The three generic parameters must match exactly the ones the module method declares, or the
   * binding would not line up with the presenter factory that consumes it.
   */
  public static LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> proxyGetLoadMoreUseCase(MyFriendActivitiesModule instance, OthersProfileFeedRepository repository, Scheduler ioScheduler, Scheduler mainScheduler) {
    return Preconditions.checkNotNull(instance.getLoadMoreUseCase(repository, ioScheduler, mainScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
