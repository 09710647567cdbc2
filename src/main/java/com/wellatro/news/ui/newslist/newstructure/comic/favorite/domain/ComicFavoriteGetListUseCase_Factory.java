/*
 * Supplies ComicFavoriteGetListUseCase objects for dependency injection. The factory keeps three
 * providers, and each get() call pulls a repository and two schedulers from them and builds a new
 * use case. The static helpers let callers build a factory from providers, or build a use case
 * from ready values without a factory.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicFavoriteGetListUseCase_Factory implements Factory<ComicFavoriteGetListUseCase> {
  /**
   * Each provider is read only when get() runs, not when the factory is made, so values are
   * resolved once per new instance.
   */
  private final Provider<ComicFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public ComicFavoriteGetListUseCase_Factory(
      Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public ComicFavoriteGetListUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Arguments reach the constructor in the order repository, IO scheduler, UI scheduler. Swapping
   * the two scheduler providers would swap the roles of the schedulers in the built use case.
   */
  public static ComicFavoriteGetListUseCase provideInstance(
      Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new ComicFavoriteGetListUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  public static ComicFavoriteGetListUseCase_Factory create(
      Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new ComicFavoriteGetListUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static ComicFavoriteGetListUseCase newComicFavoriteGetListUseCase(
      ComicFavoriteRepository repository, Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new ComicFavoriteGetListUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
