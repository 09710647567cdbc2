/*
 * Builds an AccuseUserTask from ProfilePageModule when asked. get() hands the stored module and
 * providers to provideInstance, which reads one scheduler from each provider and passes both to
 * proxyGetAccuseUserUseCase. That method calls the module's getAccuseUserUseCase and rejects a
 * null result. The factory keeps no built task, so each get() call asks the module again.
 */
package com.wellatro.news.profile.inject;

import com.wellatro.news.profile.domain.interactor.AccuseUserTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfilePageModule_GetAccuseUserUseCaseFactory implements Factory<AccuseUserTask> {
  private final ProfilePageModule module;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ProfilePageModule_GetAccuseUserUseCaseFactory(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public AccuseUserTask get() {
    return provideInstance(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static AccuseUserTask provideInstance(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Providers are read at call time, IO first and then UI, so each build uses whatever
    // schedulers they return at that moment.
    return proxyGetAccuseUserUseCase(module, ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ProfilePageModule_GetAccuseUserUseCaseFactory create(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // create only stores its arguments; no task is built until get() runs.
    return new ProfilePageModule_GetAccuseUserUseCaseFactory(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static AccuseUserTask proxyGetAccuseUserUseCase(ProfilePageModule instance,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, so a null task never reaches an injection site.
    return Preconditions.checkNotNull(instance.getAccuseUserUseCase(ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
