/*
 * Dagger factory for the get-list use case. It holds three providers: one for the repository and
 * one for each scheduler. Every get reads each provider once and constructs a new use case.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MiguFavoriteGetListUseCase_Factory
    implements Factory<MiguFavoriteGetListUseCase> {
  private final Provider<MiguFavoriteRepository> repositoryProvider;

  /**
   * Supplies the scheduler the work runs on, passed first to the use case constructor.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  /**
   * Supplies the scheduler results are delivered on, passed second to the use case constructor.
   */
  private final Provider<Scheduler> postThreadSchedulerProvider;

  public MiguFavoriteGetListUseCase_Factory(
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public MiguFavoriteGetListUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static MiguFavoriteGetListUseCase provideInstance(
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // The argument order must match the constructor, with the working scheduler before the post
    // scheduler.
    return new MiguFavoriteGetListUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static MiguFavoriteGetListUseCase_Factory create(
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new MiguFavoriteGetListUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Builds the use case from ready instances without going through providers.
   */
  public static MiguFavoriteGetListUseCase newMiguFavoriteGetListUseCase(
      MiguFavoriteRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new MiguFavoriteGetListUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
