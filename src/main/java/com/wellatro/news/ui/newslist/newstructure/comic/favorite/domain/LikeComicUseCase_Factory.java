/*
 * Builds LikeComicUseCase instances for Dagger from a repository provider and one Scheduler
 * provider. get() delegates to the static provideInstance, create() wraps the two providers in a
 * new factory, and newLikeComicUseCase builds the use case from values already in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class LikeComicUseCase_Factory implements Factory<LikeComicUseCase> {
  private final Provider<ComicFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> schedulerProvider;

  public LikeComicUseCase_Factory(Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public LikeComicUseCase get() {
    return provideInstance(repositoryProvider, schedulerProvider);
  }

  /**
   * Calls schedulerProvider.get() twice, once for the thread scheduler and once for the
   * post-thread scheduler, so both constructor slots come from the same unqualified Scheduler
   * binding. Each call builds a new use case.
   */
  public static LikeComicUseCase provideInstance(Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    return new LikeComicUseCase(repositoryProvider.get(), schedulerProvider.get(), schedulerProvider.get());
  }

  public static LikeComicUseCase_Factory create(Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> schedulerProvider) {
    return new LikeComicUseCase_Factory(repositoryProvider, schedulerProvider);
  }

  public static LikeComicUseCase newLikeComicUseCase(ComicFavoriteRepository repository,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new LikeComicUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
