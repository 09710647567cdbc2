/*
 * Dagger factory for VerticalNavigationRefreshUseCase that holds one provider per constructor
 * argument. get resolves all three providers on each call and builds a new use case. create only
 * wraps the providers, while the new method builds from values the caller already has.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.domain;

import com.wellatro.news.ui.newslist.newstructure.navigation.data.VerticalNavigationRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VerticalNavigationRefreshUseCase_Factory implements Factory<VerticalNavigationRefreshUseCase> {
  private final Provider<VerticalNavigationRepository> repositoryProvider;

  /**
   * The two Scheduler providers share a type, so only their position in the constructor and in
   * each static method keeps the thread and post-thread schedulers apart.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public VerticalNavigationRefreshUseCase_Factory(
      Provider<VerticalNavigationRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public VerticalNavigationRefreshUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static VerticalNavigationRefreshUseCase provideInstance(
      Provider<VerticalNavigationRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Arguments are passed in the order repository, thread scheduler, post-thread scheduler. Each
    // provider get here may build a fresh object unless that provider caches it.
    return new VerticalNavigationRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static VerticalNavigationRefreshUseCase_Factory create(
      Provider<VerticalNavigationRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new VerticalNavigationRefreshUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static VerticalNavigationRefreshUseCase newVerticalNavigationRefreshUseCase(
      VerticalNavigationRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new VerticalNavigationRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
