/*
 * Builds a GetRecommendedWemediaTask from ProfilePageModule on request. Unlike the scheduler-only
 * factories, it holds three providers: the profile repository, the IO scheduler and the UI
 * scheduler. get() forwards them to provideInstance, which resolves each in that order and passes
 * the values to proxyGetRecommendedWemediaTask. The proxy calls the module's
 * getRecommendedWemediaTask, which attaches the recommendation transformer, and throws if the
 * result is null. The factory stores no task, so each get() builds a new one through the module.
 */
package com.wellatro.news.profile.inject;

import com.wellatro.news.profile.data.source.MyProfileRepository;
import com.wellatro.news.profile.domain.interactor.GetRecommendedWemediaTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfilePageModule_GetRecommendedWemediaTaskFactory implements Factory<GetRecommendedWemediaTask> {
  private final ProfilePageModule module;

  /**
   * Provider for the MyProfileRepository the task reads from; it is resolved anew on every build.
   */
  private final Provider<MyProfileRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ProfilePageModule_GetRecommendedWemediaTaskFactory(ProfilePageModule module,
      Provider<MyProfileRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public GetRecommendedWemediaTask get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetRecommendedWemediaTask provideInstance(ProfilePageModule module,
      Provider<MyProfileRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // The repository provider is resolved first, then the IO and UI schedulers, once each per
    // build.
    return proxyGetRecommendedWemediaTask(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ProfilePageModule_GetRecommendedWemediaTaskFactory create(ProfilePageModule module,
      Provider<MyProfileRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // The factory only keeps these four references; none is resolved until get() runs.
    return new ProfilePageModule_GetRecommendedWemediaTaskFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetRecommendedWemediaTask proxyGetRecommendedWemediaTask(ProfilePageModule instance,
      MyProfileRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    // A null task from the module becomes a NullPointerException with this message instead of
    // reaching an injection site.
    return Preconditions.checkNotNull(instance.getRecommendedWemediaTask(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
