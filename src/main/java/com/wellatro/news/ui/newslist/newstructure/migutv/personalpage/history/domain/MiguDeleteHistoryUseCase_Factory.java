/*
 * Dagger factory for MiguDeleteHistoryUseCase that injects one repository provider and a single
 * Scheduler provider for both scheduler arguments. get and provideInstance build a new use case
 * from the providers, while newMiguDeleteHistoryUseCase takes dependencies that are already built.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data.MiguHistoryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MiguDeleteHistoryUseCase_Factory implements Factory<MiguDeleteHistoryUseCase> {
  private final Provider<MiguHistoryRepository> repositoryProvider;

  /**
   * Backs both threadScheduler and postThreadScheduler, since the two constructor parameters share
   * the unqualified Scheduler type.
   */
  private final Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider;

  public MiguDeleteHistoryUseCase_Factory(Provider<MiguHistoryRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.postThreadSchedulerAndThreadSchedulerProvider = postThreadSchedulerAndThreadSchedulerProvider;
  }

  @Override
  public MiguDeleteHistoryUseCase get() {
    return provideInstance(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static MiguDeleteHistoryUseCase provideInstance(
      Provider<MiguHistoryRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    // The scheduler provider is called twice, first for threadScheduler and then for
    // postThreadScheduler; whether both calls return the same instance depends on how it is bound.
    return new MiguDeleteHistoryUseCase(repositoryProvider.get(), postThreadSchedulerAndThreadSchedulerProvider.get(), postThreadSchedulerAndThreadSchedulerProvider.get());
  }

  public static MiguDeleteHistoryUseCase_Factory create(
      Provider<MiguHistoryRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    return new MiguDeleteHistoryUseCase_Factory(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static MiguDeleteHistoryUseCase newMiguDeleteHistoryUseCase(
      MiguHistoryRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // Here the two schedulers may differ, because callers pass them in separately.
    return new MiguDeleteHistoryUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
