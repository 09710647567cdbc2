/*
 * Builds MiguFavoriteRefreshUseCase objects for injection from three providers: the repository,
 * the scheduler the work runs on, and the scheduler results are delivered on. The component
 * obtains the factory through create(). Each get() resolves every provider at that moment and
 * constructs a new use case. Any caching comes from whoever wraps this factory.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MiguFavoriteRefreshUseCase_Factory implements Factory<MiguFavoriteRefreshUseCase> {
  private final Provider<MiguFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public MiguFavoriteRefreshUseCase_Factory(
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public MiguFavoriteRefreshUseCase get() {
    // Nothing is cached here, so two get() calls yield two distinct use case objects unless the
    // wrapping provider memoizes.
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static MiguFavoriteRefreshUseCase provideInstance(
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    // The argument order matters: the second provider becomes the work scheduler and the third the
    // post thread scheduler. Both have the same Scheduler type, so swapping them still compiles
    // but changes which thread does what.
    return new MiguFavoriteRefreshUseCase(
        repositoryProvider.get(),
        threadSchedulerProvider.get(),
        postThreadSchedulerProvider.get());
  }

  public static MiguFavoriteRefreshUseCase_Factory create(
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new MiguFavoriteRefreshUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static MiguFavoriteRefreshUseCase newMiguFavoriteRefreshUseCase(
      MiguFavoriteRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new MiguFavoriteRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
