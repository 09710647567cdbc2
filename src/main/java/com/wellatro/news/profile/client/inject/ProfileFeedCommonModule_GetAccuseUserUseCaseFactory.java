/*
 * Supplies AccuseUserTask by calling ProfileFeedCommonModule.getAccuseUserUseCase with the IO and
 * UI schedulers. get() passes the module and both scheduler providers to provideInstance.
 * provideInstance resolves the IO scheduler first and the UI scheduler second, then hands both to
 * the proxy. The proxy rejects a null task with a NullPointerException. Nothing is cached here, so
 * each call builds a new task unless scoping around this factory reuses one.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.domain.interactor.AccuseUserTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfileFeedCommonModule_GetAccuseUserUseCaseFactory implements Factory<AccuseUserTask> {
  private final ProfileFeedCommonModule module;

  /**
   * Must supply the IO-qualified scheduler; swapping the two providers would give the task its
   * schedulers in the wrong roles without any error.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  /**
   * Stores the providers only; neither scheduler is resolved until get().
   */
  public ProfileFeedCommonModule_GetAccuseUserUseCaseFactory(ProfileFeedCommonModule module, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public AccuseUserTask get() {
    return provideInstance(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * If the IO provider throws, the UI provider is not queried and no task is built.
   */
  public static AccuseUserTask provideInstance(ProfileFeedCommonModule module, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return proxyGetAccuseUserUseCase(module, ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ProfileFeedCommonModule_GetAccuseUserUseCaseFactory create(ProfileFeedCommonModule module, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ProfileFeedCommonModule_GetAccuseUserUseCaseFactory(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * The module method always constructs a new task, so this check can only fail if that method is
   * changed to return null.
   */
  public static AccuseUserTask proxyGetAccuseUserUseCase(ProfileFeedCommonModule instance, Scheduler ioScheduler, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(instance.getAccuseUserUseCase(ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
