/*
 * Builds a CreateFollowingTask from ProfilePageModule when asked. get() forwards to
 * provideInstance, which resolves the IO and UI schedulers from their providers and hands them to
 * proxyGetCreateFollowingUseCase. The proxy calls getCreateFollowingUseCase, so the returned task
 * already has its transformer, and it throws if the module returns null. No instance is kept here,
 * so each get() builds a new task through the module.
 */
package com.wellatro.news.profile.inject;

import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfilePageModule_GetCreateFollowingUseCaseFactory implements Factory<CreateFollowingTask> {
  private final ProfilePageModule module;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ProfilePageModule_GetCreateFollowingUseCaseFactory(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public CreateFollowingTask get() {
    return provideInstance(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static CreateFollowingTask provideInstance(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Both scheduler providers are resolved at this point, not when the factory is constructed.
    return proxyGetCreateFollowingUseCase(module, ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ProfilePageModule_GetCreateFollowingUseCaseFactory create(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // create stores the module and providers without calling any of them.
    return new ProfilePageModule_GetCreateFollowingUseCaseFactory(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static CreateFollowingTask proxyGetCreateFollowingUseCase(ProfilePageModule instance,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    // Throws a NullPointerException with this message when the module method yields null.
    return Preconditions.checkNotNull(instance.getCreateFollowingUseCase(ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
