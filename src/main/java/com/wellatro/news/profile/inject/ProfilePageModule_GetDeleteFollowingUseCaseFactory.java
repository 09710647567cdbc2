/*
 * Builds a DeleteFollowingTask from ProfilePageModule on request. get() delegates to
 * provideInstance with the stored module and providers; provideInstance resolves both schedulers
 * and passes them to proxyGetDeleteFollowingUseCase. The proxy calls getDeleteFollowingUseCase,
 * which attaches the delete transformer, and fails fast on a null result. The factory caches
 * nothing, so repeated get() calls each run the module method.
 */
package com.wellatro.news.profile.inject;

import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfilePageModule_GetDeleteFollowingUseCaseFactory implements Factory<DeleteFollowingTask> {
  private final ProfilePageModule module;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ProfilePageModule_GetDeleteFollowingUseCaseFactory(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public DeleteFollowingTask get() {
    return provideInstance(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static DeleteFollowingTask provideInstance(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // The providers are read only here, once each per build, IO before UI.
    return proxyGetDeleteFollowingUseCase(module, ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ProfilePageModule_GetDeleteFollowingUseCaseFactory create(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // The new factory stores its arguments; no provider or module method is called until get().
    return new ProfilePageModule_GetDeleteFollowingUseCaseFactory(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static DeleteFollowingTask proxyGetDeleteFollowingUseCase(ProfilePageModule instance,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    // A null task from the module causes a NullPointerException with this message rather than
    // being injected.
    return Preconditions.checkNotNull(instance.getDeleteFollowingUseCase(ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
