/*
 * Dagger factory that builds DiscoveryReadCacheUseCase from three providers. get() forwards to
 * provideInstance, which pulls a repository and two schedulers and passes them to the constructor.
 * create wraps the providers in a new factory, and newDiscoveryReadCacheUseCase builds from values
 * that are already resolved. The factory keeps no instance, so each get() constructs a new use
 * case.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DiscoveryReadCacheUseCase_Factory implements Factory<DiscoveryReadCacheUseCase> {
  private final Provider<DiscoveryRepository> repositoryProvider;

  /**
   * Both scheduler providers have the same type, so only their position tells them apart: this one
   * feeds the worker scheduler (the IO argument) and the next the delivery scheduler (the UI
   * argument).
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public DiscoveryReadCacheUseCase_Factory(
      Provider<DiscoveryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public DiscoveryReadCacheUseCase get() {
    // Delegates to the static path so that injection through the factory and direct static calls
    // build the object the same way.
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static DiscoveryReadCacheUseCase provideInstance(
      Provider<DiscoveryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // The providers are read in argument order: repository, worker scheduler, delivery scheduler.
    // Swapping the last two would swap the threads work runs and results arrive on.
    return new DiscoveryReadCacheUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static DiscoveryReadCacheUseCase_Factory create(
      Provider<DiscoveryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new DiscoveryReadCacheUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the three dependencies.
   */
  public static DiscoveryReadCacheUseCase newDiscoveryReadCacheUseCase(
      DiscoveryRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new DiscoveryReadCacheUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
