/*
 * Dagger factory for MiguHistoryGetListUseCase that keeps one provider per constructor argument.
 * get and provideInstance resolve each provider once and build a new use case. create only wraps
 * the providers, and newMiguHistoryGetListUseCase builds the use case from ready instances.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data.MiguHistoryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MiguHistoryGetListUseCase_Factory implements Factory<MiguHistoryGetListUseCase> {
  private final Provider<MiguHistoryRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public MiguHistoryGetListUseCase_Factory(Provider<MiguHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public MiguHistoryGetListUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static MiguHistoryGetListUseCase provideInstance(
      Provider<MiguHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Arguments go in constructor order, so swapping the two scheduler providers would run the
    // work and deliver its results on each other's thread.
    return new MiguHistoryGetListUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static MiguHistoryGetListUseCase_Factory create(
      Provider<MiguHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Only stores the providers; nothing is resolved until get is called.
    return new MiguHistoryGetListUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static MiguHistoryGetListUseCase newMiguHistoryGetListUseCase(
      MiguHistoryRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    // Bypasses the providers entirely, so callers must pass the schedulers in the same order.
    return new MiguHistoryGetListUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
