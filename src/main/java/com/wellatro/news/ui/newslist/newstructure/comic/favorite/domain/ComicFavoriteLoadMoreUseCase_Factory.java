/*
 * Supplies ComicFavoriteLoadMoreUseCase objects for dependency injection. The factory keeps three
 * providers, and each get() call pulls a repository and two schedulers from them and builds a new
 * use case. The static helpers let callers build a factory from providers, or build a use case
 * from ready values without a factory.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicFavoriteLoadMoreUseCase_Factory implements Factory<ComicFavoriteLoadMoreUseCase> {
  /**
   * Each provider is read only when get() runs, not when the factory is made, so values are
   * resolved once per new instance.
   */
  private final Provider<ComicFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public ComicFavoriteLoadMoreUseCase_Factory(
      Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public ComicFavoriteLoadMoreUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Arguments reach the constructor in the order repository, IO scheduler, UI scheduler. Swapping
   * the two scheduler providers would swap the roles of the schedulers in the built use case.
   */
  public static ComicFavoriteLoadMoreUseCase provideInstance(
      Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new ComicFavoriteLoadMoreUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static ComicFavoriteLoadMoreUseCase_Factory create(
      Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new ComicFavoriteLoadMoreUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static ComicFavoriteLoadMoreUseCase newComicFavoriteLoadMoreUseCase(
      ComicFavoriteRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new ComicFavoriteLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
