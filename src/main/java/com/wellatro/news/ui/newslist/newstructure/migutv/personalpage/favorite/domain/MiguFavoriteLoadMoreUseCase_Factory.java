/*
 * Dagger factory for the load-more use case. It holds providers for the repository and for the
 * working and post schedulers, and every get reads each provider once to build a new use case.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MiguFavoriteLoadMoreUseCase_Factory implements Factory<MiguFavoriteLoadMoreUseCase> {
  private final Provider<MiguFavoriteRepository> repositoryProvider;

  /**
   * Supplies the scheduler the load-more work runs on, passed first to the constructor.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  /**
   * Supplies the scheduler load-more results are delivered on, passed second to the constructor.
   */
  private final Provider<Scheduler> postThreadSchedulerProvider;

  public MiguFavoriteLoadMoreUseCase_Factory(
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public MiguFavoriteLoadMoreUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static MiguFavoriteLoadMoreUseCase provideInstance(
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // The argument order must match the constructor, with the working scheduler before the post
    // scheduler.
    return new MiguFavoriteLoadMoreUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static MiguFavoriteLoadMoreUseCase_Factory create(
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new MiguFavoriteLoadMoreUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Builds the use case from ready instances without going through providers.
   */
  public static MiguFavoriteLoadMoreUseCase newMiguFavoriteLoadMoreUseCase(
      MiguFavoriteRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new MiguFavoriteLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
