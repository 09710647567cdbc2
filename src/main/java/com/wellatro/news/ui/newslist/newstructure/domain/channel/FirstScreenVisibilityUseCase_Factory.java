/*
 * Dagger Factory that builds FirstScreenVisibilityUseCase from one scheduler provider. The
 * provider fills both constructor parameters because both carry the @UI qualifier. get() hands off
 * to provideInstance, which asks the provider twice and returns a new use case each time. create
 * wraps the provider in a new factory, and newFirstScreenVisibilityUseCase builds from two ready
 * schedulers.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.channel;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class FirstScreenVisibilityUseCase_Factory implements Factory<FirstScreenVisibilityUseCase> {
  private final Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider;

  public FirstScreenVisibilityUseCase_Factory(
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    this.postThreadSchedulerAndThreadSchedulerProvider = postThreadSchedulerAndThreadSchedulerProvider;
  }

  @Override
  public FirstScreenVisibilityUseCase get() {
    return provideInstance(postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static FirstScreenVisibilityUseCase provideInstance(
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    // Each call builds a new instance with its own scroll state; first-screen index and flag are
    // not shared between instances.
    return new FirstScreenVisibilityUseCase(
        postThreadSchedulerAndThreadSchedulerProvider.get(),
        postThreadSchedulerAndThreadSchedulerProvider.get());
  }

  public static FirstScreenVisibilityUseCase_Factory create(
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    return new FirstScreenVisibilityUseCase_Factory(postThreadSchedulerAndThreadSchedulerProvider);
  }

  /**
   * Lets the caller pass distinct schedulers, which the provider path cannot do.
   */
  public static FirstScreenVisibilityUseCase newFirstScreenVisibilityUseCase(
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new FirstScreenVisibilityUseCase(threadScheduler, postThreadScheduler);
  }
}
