/*
 * Supplies DislikeComicUseCase objects for injection from two providers: one for the repository
 * and one Scheduler provider that feeds both scheduler parameters. This matches the constructor,
 * which takes two unqualified Scheduler values. The static helpers build a factory from providers,
 * or a use case from ready values.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DislikeComicUseCase_Factory implements Factory<DislikeComicUseCase> {
  private final Provider<ComicFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider;

  public DislikeComicUseCase_Factory(Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.postThreadSchedulerAndThreadSchedulerProvider = postThreadSchedulerAndThreadSchedulerProvider;
  }

  @Override
  public DislikeComicUseCase get() {
    return provideInstance(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  public static DislikeComicUseCase provideInstance(
      Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    // The shared provider is called twice, once per scheduler parameter, so the thread and
    // post-thread schedulers both come from one binding.
    return new DislikeComicUseCase(repositoryProvider.get(), postThreadSchedulerAndThreadSchedulerProvider.get(), postThreadSchedulerAndThreadSchedulerProvider.get());
  }

  public static DislikeComicUseCase_Factory create(
      Provider<ComicFavoriteRepository> repositoryProvider,
      Provider<Scheduler> postThreadSchedulerAndThreadSchedulerProvider) {
    return new DislikeComicUseCase_Factory(repositoryProvider, postThreadSchedulerAndThreadSchedulerProvider);
  }

  /**
   * This helper takes the schedulers separately, so a caller here can pass two different ones.
   */
  public static DislikeComicUseCase newDislikeComicUseCase(ComicFavoriteRepository repository,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new DislikeComicUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
