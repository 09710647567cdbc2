/*
 * Dagger Factory that builds DecreaseRefCountUseCase from three providers: the reference counter,
 * the @IO scheduler and the @UI scheduler. Unlike the factories whose schedulers share one
 * qualifier, each scheduler here has its own provider. get() hands off to provideInstance, which
 * reads each provider once per call. create wraps the providers in a new factory, and
 * newDecreaseRefCountUseCase builds from ready values.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.channel;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DecreaseRefCountUseCase_Factory implements Factory<DecreaseRefCountUseCase> {
  private final Provider<IReferenceCounter> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public DecreaseRefCountUseCase_Factory(
      Provider<IReferenceCounter> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public DecreaseRefCountUseCase get() {
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Provider order must match the constructor: counter, then work scheduler, then post scheduler;
   * each call returns a new use case.
   */
  public static DecreaseRefCountUseCase provideInstance(
      Provider<IReferenceCounter> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new DecreaseRefCountUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static DecreaseRefCountUseCase_Factory create(
      Provider<IReferenceCounter> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new DecreaseRefCountUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Builds without providers from values in the same constructor order.
   */
  public static DecreaseRefCountUseCase newDecreaseRefCountUseCase(
      IReferenceCounter repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new DecreaseRefCountUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
