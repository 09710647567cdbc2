/*
 * Dagger factory for MiguHistoryLoadMoreUseCase, with one provider for the repository and one for
 * each qualified scheduler. Every get resolves all three providers and returns a new use case,
 * while the static newMiguHistoryLoadMoreUseCase accepts resolved dependencies directly.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data.MiguHistoryRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MiguHistoryLoadMoreUseCase_Factory implements Factory<MiguHistoryLoadMoreUseCase> {
  /**
   * Each get calls this provider again, so whether the repository is shared follows its binding.
   */
  private final Provider<MiguHistoryRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public MiguHistoryLoadMoreUseCase_Factory(Provider<MiguHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public MiguHistoryLoadMoreUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static MiguHistoryLoadMoreUseCase provideInstance(
      Provider<MiguHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Providers are read in constructor order: repository first, then the thread scheduler, then
    // the post-thread scheduler.
    return new MiguHistoryLoadMoreUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static MiguHistoryLoadMoreUseCase_Factory create(
      Provider<MiguHistoryRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // Only captures the providers; none of them is called here.
    return new MiguHistoryLoadMoreUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static MiguHistoryLoadMoreUseCase newMiguHistoryLoadMoreUseCase(
      MiguHistoryRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new MiguHistoryLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
