/*
 * Dagger Factory that builds MyDiscoveryRefreshUseCase from three providers: the repository and
 * two Scheduler providers. The providers are stored as given and resolved only inside
 * provideInstance, so each get call asks every provider again and builds a new use case. create
 * wraps the providers in a new factory, and newMyDiscoveryRefreshUseCase skips providers and takes
 * ready instances.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.data.MyDiscoveryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MyDiscoveryRefreshUseCase_Factory implements Factory<MyDiscoveryRefreshUseCase> {
  private final Provider<MyDiscoveryRepository> repositoryProvider;

  /**
   * Both scheduler providers have the same Scheduler type, so only their position tells them
   * apart: the first becomes the thread scheduler and the second the post-thread scheduler.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public MyDiscoveryRefreshUseCase_Factory(
      Provider<MyDiscoveryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public MyDiscoveryRefreshUseCase get() {
    return
        provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static MyDiscoveryRefreshUseCase provideInstance(
      Provider<MyDiscoveryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Arguments must follow the use case constructor order of repository, thread scheduler, then
    // post-thread scheduler; swapping the two Scheduler values still compiles but exchanges their
    // roles.
    return new MyDiscoveryRefreshUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static MyDiscoveryRefreshUseCase_Factory create(
      Provider<MyDiscoveryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new MyDiscoveryRefreshUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static MyDiscoveryRefreshUseCase newMyDiscoveryRefreshUseCase(
      MyDiscoveryRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new MyDiscoveryRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
