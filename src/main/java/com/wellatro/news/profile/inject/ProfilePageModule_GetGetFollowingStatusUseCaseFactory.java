/*
 * Builds a GetFollowingStateTask from ProfilePageModule when requested. get() hands the stored
 * module and two scheduler providers to provideInstance, which resolves both schedulers and calls
 * proxyGetGetFollowingStatusUseCase. The proxy invokes the module's getGetFollowingStatusUseCase
 * and throws if it returns null. The returned task carries no transformer, unlike the follow
 * create and delete tasks. Nothing is cached here, so each get() asks the module for a new task.
 */
package com.wellatro.news.profile.inject;

import com.wellatro.news.follow.domain.interactor.GetFollowingStateTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfilePageModule_GetGetFollowingStatusUseCaseFactory implements Factory<GetFollowingStateTask> {
  private final ProfilePageModule module;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ProfilePageModule_GetGetFollowingStatusUseCaseFactory(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public GetFollowingStateTask get() {
    return provideInstance(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetFollowingStateTask provideInstance(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Schedulers are taken from the providers at build time, so changes in what the providers
    // return affect later builds only.
    return proxyGetGetFollowingStatusUseCase(module, ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ProfilePageModule_GetGetFollowingStatusUseCaseFactory create(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // create only wires the module and providers into a new factory; nothing is built yet.
    return new ProfilePageModule_GetGetFollowingStatusUseCaseFactory(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetFollowingStateTask proxyGetGetFollowingStatusUseCase(ProfilePageModule instance,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    // checkNotNull turns a null return from the module method into a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.getGetFollowingStatusUseCase(ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
