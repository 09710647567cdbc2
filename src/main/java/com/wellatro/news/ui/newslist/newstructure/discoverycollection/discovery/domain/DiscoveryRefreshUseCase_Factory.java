/*
 * Dagger factory for DiscoveryRefreshUseCase, built the same way as the read-cache factory. get()
 * calls provideInstance, which resolves a repository and two schedulers and calls the constructor.
 * create wraps the providers, and newDiscoveryRefreshUseCase builds from resolved values. The
 * factory holds no instance, so each get() yields a new use case.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DiscoveryRefreshUseCase_Factory implements Factory<DiscoveryRefreshUseCase> {
  private final Provider<DiscoveryRepository> repositoryProvider;

  /**
   * Shares the Scheduler type with the next provider; this one supplies the worker scheduler and
   * the next the delivery scheduler, so the order of the providers decides the threads.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public DiscoveryRefreshUseCase_Factory(
      Provider<DiscoveryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public DiscoveryRefreshUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static DiscoveryRefreshUseCase provideInstance(
      Provider<DiscoveryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // The providers are resolved in constructor order: repository, worker scheduler, delivery
    // scheduler. Each call asks every provider afresh.
    return new DiscoveryRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static DiscoveryRefreshUseCase_Factory create(
      Provider<DiscoveryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new DiscoveryRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Builds directly from dependencies the caller already holds, bypassing the providers.
   */
  public static DiscoveryRefreshUseCase newDiscoveryRefreshUseCase(DiscoveryRepository repository,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new DiscoveryRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
